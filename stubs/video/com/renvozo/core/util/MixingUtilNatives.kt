// Stand-in for the native side of com.renvozo.core.util.MixingUtil (libImageEffects, absent here): the blends
// its callers use, done on the Bitmaps behind NativeBitmap handles. The tree's MixingUtil keeps its native
// declarations; test runs reach these through a Robolectric shadow.
package com.renvozo.core.util

import android.graphics.Bitmap
import android.graphics.Color
import com.renvozo.core.types.NativeBitmap

object MixingUtilNatives {
    /** effect = effect * (1 - transparency) + image * transparency, written into the effect bitmap. */
    @JvmStatic
    fun alphaMix(effectHandle: Long, imageHandle: Long, transparency: Float): Boolean {
        val effect = NativeBitmap.fromHandle(effectHandle)?.pixels ?: return false
        val image = NativeBitmap.fromHandle(imageHandle)?.pixels ?: return false
        if (effect.width != image.width || effect.height != image.height) return false
        val t = transparency.coerceIn(0f, 1f)
        val e = pixelsOf(effect)
        val o = pixelsOf(image)
        for (i in e.indices) {
            val a = e[i]
            val b = o[i]
            fun mix(x: Int, y: Int) = Math.round(x * (1 - t) + y * t)
            e[i] = Color.argb(
                mix(Color.alpha(a), Color.alpha(b)), mix(Color.red(a), Color.red(b)),
                mix(Color.green(a), Color.green(b)), mix(Color.blue(a), Color.blue(b))
            )
        }
        effect.setPixels(e, 0, effect.width, 0, 0, effect.width, effect.height)
        return true
    }

    /**
     * The mask (scaled to the effect's size) becomes the effect's alpha: its brightness where the effect is not
     * positive (the mask marks what stays), the inverse where it is.
     */
    @JvmStatic
    fun cutoutWithMask(effectHandle: Long, mask: Bitmap, isPositiveEffect: Boolean): Boolean {
        val effect = NativeBitmap.fromHandle(effectHandle)?.pixels ?: return false
        val scaled = if (mask.width == effect.width && mask.height == effect.height) mask
        else Bitmap.createScaledBitmap(mask, effect.width, effect.height, true)
        val e = pixelsOf(effect)
        val m = pixelsOf(scaled)
        for (i in e.indices) {
            val p = m[i]
            val level = maxOf(Color.red(p), Color.green(p), Color.blue(p)) * Color.alpha(p) / 255
            val keep = if (isPositiveEffect) 255 - level else level
            e[i] = (e[i] and 0x00FFFFFF) or ((Color.alpha(e[i]) * keep / 255) shl 24)
        }
        effect.setPixels(e, 0, effect.width, 0, 0, effect.width, effect.height)
        return true
    }

    private fun pixelsOf(bitmap: Bitmap): IntArray =
        IntArray(bitmap.width * bitmap.height).also {
            bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        }
}
