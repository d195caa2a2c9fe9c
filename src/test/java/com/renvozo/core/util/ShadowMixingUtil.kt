/*
 * Robolectric shadow that sends MixingUtil's two native calls to MixingUtilNatives with the same
 * arguments and returns its Boolean result.
 */
package com.renvozo.core.util

import android.graphics.Bitmap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Routes MixingUtil's native calls to the engine stand-in (registered in robolectric.properties). */
@Implements(MixingUtil::class)
class ShadowMixingUtil {
    companion object {
        @JvmStatic @Implementation
        fun nativeAlphaMix(effectBmp: Long, image: Long, transparency: Float): Boolean =
            MixingUtilNatives.alphaMix(effectBmp, image, transparency)

        @JvmStatic @Implementation
        fun nativeCutoutWithMask(effectBmp: Long, maskBitmap: Bitmap, isPositiveEffect: Boolean): Boolean =
            MixingUtilNatives.cutoutWithMask(effectBmp, maskBitmap, isPositiveEffect)
    }
}
