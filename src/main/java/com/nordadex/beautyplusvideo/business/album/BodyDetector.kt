/*
 * Decides whether a still image shows any recognizable body region. It runs the bundled
 * body-beauty configuration through a lazily created rendering environment, off the main thread.
 * Both detectBody overloads build the same params, read back seven validity flags and return true
 * if any flag is set. The Uri overload loads and recycles its own bitmap, while the Bitmap
 * overload leaves the caller's bitmap untouched.
 */
package com.nordadex.beautyplusvideo.business.album

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.nordadex.beautyplusvideo.pixengine.PEEnvironment
import com.nordadex.beautyplusvideo.pixengine.util.CommonUtils
import com.nordadex.effectresource.PixBVEffectSign
import com.nordadex.pixrendercore.PEBeautyBodyParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BodyDetector(private val context: Context) {

    /**
     * Created on first detection, so constructing the detector is cheap; initContext runs once
     * per detector.
     */
    internal val environment = lazy {
        PEEnvironment(context).apply {
            initContext()
        }
    }

    suspend fun detectBody(bitmap: Bitmap?): Boolean = withContext(Dispatchers.Default) {
        // A null bitmap returns false without ever creating the environment.
        if (bitmap == null) return@withContext false
        val params = environment.value.processBitmap(bitmap) {
            PEBeautyBodyParams().apply {
                // Asks the engine to fill in the validity flags that are read after processing.
                needGetBodyValid = true
                appendConfig(0, getConfigPath(PixBVEffectSign.kBeautyBody))
            }
        }

        // Any other result, including null, counts as no body found.
        if (params is PEBeautyBodyParams) {
            params.bodyHeadValid || params.bodyMingValid || params.bodyLegsValid || params.bodyFootValid || params.bodyWaistValid || params.bodyShoulderValid || params.bodyHipValid
        } else {
            false
        }
    }

    suspend fun detectBody(uri: Uri): Boolean = withContext(Dispatchers.Default) {
        // If the image fails to load, the call returns false and there is nothing to recycle.
        val bitmap = CommonUtils.loadImageBitmap(uri) ?: return@withContext false
        val params = environment.value.processBitmap(bitmap) {
            PEBeautyBodyParams().apply {
                needGetBodyValid = true
                appendConfig(0, getConfigPath(PixBVEffectSign.kBeautyBody))
            }
        }

        val result = if (params is PEBeautyBodyParams) {
            params.bodyHeadValid || params.bodyMingValid || params.bodyLegsValid || params.bodyFootValid || params.bodyWaistValid || params.bodyShoulderValid || params.bodyHipValid
        } else {
            false
        }
        // Recycled only after the flags are read, because this overload owns the bitmap it loaded.
        bitmap.recycle()
        result
    }
}

/** Configuration file bundled for the given effect. */
private fun getConfigPath(effectSign: PixBVEffectSign): String = when (effectSign) {
    PixBVEffectSign.kRetouch_Slim -> "BVEffect.bundle/Retouch/ARSlim/configuration.plist"
    PixBVEffectSign.kRetouch_Auto_Liquify -> "BVEffect.bundle/Retouch/AutoRetouch/ARLiquify/ar/configuration.plist"
    PixBVEffectSign.kRetouch_Auto_Beauty -> "BVEffect.bundle/Retouch/AutoRetouch/beauty/ar/configuration.plist"
    PixBVEffectSign.kRetouch_Auto_Makeup -> "BVEffect.bundle/Retouch/AutoRetouch/makeup/configuration.json"
    PixBVEffectSign.kRetouch_VideoBeauty -> "BVEffect.bundle/Retouch/VideoBeauty/ar/configuration.plist"
    PixBVEffectSign.kFacialReshape -> "BVEffect.bundle/FacialReshape/ar/configuration.plist"
    PixBVEffectSign.kBeautyBody -> "BVEffect.bundle/BeautyBody/ar/configuration.plist"
}
