/*
 * Owns the render context, the current frame and the EGL executor whose render thread runs frame
 * work. initContext must run before processBitmap, because processBitmap posts its work only when
 * a context exists. Frames are built, processed and swapped on the render thread. release queues
 * teardown of the frame and context before asking both thread loopers to quit.
 */
package com.nordadex.beautyplusvideo.pixengine

import android.content.Context
import android.graphics.Bitmap
import com.nordadex.pixcontainer.PECanvasContainer
import com.nordadex.pixrendercore.PEBaseParams
import com.nordadex.pixrendercore.PEContext
import com.nordadex.pixrendercore.PEFrame
import com.nordadex.pixrendercore.PELogLevelEnum
import com.nordadex.pixrendercore.PELogModeEnum
import egl.EglProvider
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PEEnvironment(context: Context) {

    val appContext: Context = context

    /**
     * Null until initContext runs, and replaced by each later call.
     */
    var context: PEContext? = null

    /**
     * Written by render-thread work such as BitmapSetupTask and processBitmap, and read by
     * ModeFrameTask.
     */
    public var frame: PEFrame? = null

    fun release() {
        postAction {
            frame?.release()
            context?.release()
        }
        // Teardown is queued before the loopers are told to quit; quitSafely still handles
        // messages already due, and a null looper is skipped.
        executor.glThread.looper?.quitSafely()
        executor.renderThread.looper?.quitSafely()
    }

    var canvasContainer: PECanvasContainer? = null

    val executor = EglProvider()

    fun postAction(action: () -> Unit) {
        executor.renderThread.post(ActionTask(action))
    }

    suspend fun processBitmap(
        bitmap: Bitmap,
        paramsFactory: () -> PEBaseParams
    ): PEBaseParams {
        // Suspends until the posted task resumes it with the params that were applied to the new
        // frame.
        return suspendCoroutine<PEBaseParams> { continuation ->
            context?.also {
                executor.renderThread.postWithFlag({
                    val frame = PEFrame(it)
                    frame.setupWithImageData(bitmap)
                    // The factory runs on the render thread, after the image data has been set.
                    val eliminateParams = paramsFactory()
                    frame.setSingleParams(eliminateParams)
                    frame.process()
                    // The old frame is released only after the new one has processed, and then the
                    // new frame becomes current.
                    this.frame?.release()
                    this.frame = frame
                    continuation.resume(eliminateParams)
                }, true)
            }
        }
    }

    fun initContext() {
        val context = PEContext()
        context.configure(appContext)
        context.enableTimeLog()
        context.setLogLevel(PELogLevelEnum.LogLevel_Verbose)
        context.setLogMode(PELogModeEnum.LogMode_ON)
        this.context = context
    }
}
