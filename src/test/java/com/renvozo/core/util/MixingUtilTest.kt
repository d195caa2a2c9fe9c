/*
 * Exercises MixingUtil on NativeBitmap wrappers of solid bitmaps: alphaMix writes its blend into
 * the effect image, and cutoutWithMask turns a mask into the destination's alpha, returning false
 * once the destination is recycled.
 */
package com.renvozo.core.util

import android.graphics.Bitmap
import android.graphics.Color
import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.core.types.NativeBitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class MixingUtilTest {
    private fun solid(color: Int, w: Int = 4, h: Int = 4) =
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun alphaMixBlendsTheOriginalIntoTheEffectByTransparency() {
        val effect = NativeBitmap.createBitmap(solid(Color.rgb(200, 0, 0)))
        val original = NativeBitmap.createBitmap(solid(Color.rgb(0, 0, 100)))

        assertTrue(MixingUtil.alphaMix(effect, original, 0.7f))

        // Each channel is effect × 0.3 plus original × 0.7: red 200 × 0.3 = 60, blue 100 × 0.7 =
        // 70.
        assertEquals(Color.rgb(60, 0, 70), effect.image!!.getPixel(1, 1))
    }

    @Test(expected = RuntimeException::class)
    fun alphaMixOfDifferentSizesThrows() {
        // A 4×4 and a 4×3 bitmap must throw rather than blend.
        MixingUtil.alphaMix(NativeBitmap.createBitmap(solid(Color.RED)), NativeBitmap.createBitmap(solid(Color.RED, 4, 3)), 0.5f)
    }

    @Test
    fun cutoutMakesTheMaskTheAlphaAndFailsOnARecycledBitmap() {
        val mask = solid(Color.BLACK, 2, 2).apply { setPixel(0, 0, Color.WHITE) }
        val dst = NativeBitmap.createBitmap(solid(Color.GREEN))

        assertTrue(MixingUtil.cutoutWithMask(dst, mask, false))
        // Only the mask's top-left pixel is white: (0, 0) stays opaque while (3, 3) becomes
        // transparent.
        assertEquals(255, Color.alpha(dst.image!!.getPixel(0, 0)))
        assertEquals(0, Color.alpha(dst.image!!.getPixel(3, 3)))

        dst.recycle()
        assertFalse(MixingUtil.cutoutWithMask(dst, mask, false))
    }
}
