/*
 * Counts the faces in an image addressed by a Uri, using a native AI engine on the default
 * dispatcher. The option, enable option, frame and engine are each created lazily on first use and
 * then reused. So one detector keeps a single engine, and every call overwrites the same frame's
 * colorImage. Each call loads a bitmap, wraps it as a native bitmap, runs the engine and recycles
 * both bitmaps.
 */
package com.nordadex.beautyplusvideo.business.album

import android.net.Uri
import com.renvozo.core.types.NativeBitmap
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.pixengine.util.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FaceDetector {

    private val faceOption by lazy {
        MTFaceOption().apply {
            option = 1L
        }
    }

    private val enableOption by lazy {
        MTAiEngineEnableOption().apply {
            // The same face option object is used here and in the engine's registered module.
            this.faceOption = this@FaceDetector.faceOption
        }
    }

    private val engineFrame by lazy {
        MTAiEngineFrame().apply {
            this.firstFrame = true
            this.captureFrame = true
        }
    }

    internal val mtAiEngine by lazy {
        MeituAiEngine(App.getContext(), 0).apply {
            this.setModelDirectory("MTAiModel")
            this.registerModule(0, this@FaceDetector.faceOption)
        }
    }

    suspend fun detectFaceCount(uri: Uri): Int = withContext(Dispatchers.Default) {
        var count = 0
        // If loading or the native wrap fails, the count stays at 0.
        CommonUtils.loadImageBitmap(uri)?.let {
            val nativeBitmap = NativeBitmap.createBitmap(it)
            if (nativeBitmap != null) {
                // A zero-width or zero-height image skips the engine but is still recycled.
                if (nativeBitmap.width > 0 && nativeBitmap.height > 0) {
                    engineFrame.colorImage = MTAiEngineImage.createImageFromFormatBytePointer(
                        nativeBitmap.width, nativeBitmap.height, nativeBitmap.pixelsPointer,
                        1, 1, nativeBitmap.width * 4
                    )
                    val faceResult = mtAiEngine.run(engineFrame, enableOption).faceResult
                    // A missing face result or face list counts as zero faces.
                    count = faceResult?.faces?.size ?: 0
                }
                nativeBitmap.recycle()
            }
            // The source bitmap is recycled after its native copy, whether or not the engine ran.
            it.recycle()
        }

        count
    }
}
