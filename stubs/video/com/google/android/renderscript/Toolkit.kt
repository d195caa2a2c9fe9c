// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript.Toolkit),
// which no registry here serves: only the blur that utils/BitmapExtensions.kt calls, done in Kotlin
// (three box passes per axis, which approximate a Gaussian of the given radius).
package com.google.android.renderscript

import android.graphics.Bitmap
import renderscript.channelCount

object Toolkit {
    /**
     * Returns a blurred copy of [inputBitmap]; [radius] must be 1..25, as in the toolkit.
     * ARGB_8888 and ALPHA_8 only (channelCount throws for other configs).
     */
    @JvmStatic
    @JvmOverloads
    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap {
        require(radius in 1..25) { "RenderScript Toolkit blur. The radius should be between 1 and 25. $radius provided." }
        channelCount(inputBitmap)
        val width = inputBitmap.width
        val height = inputBitmap.height
        val pixels = IntArray(width * height)
        inputBitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val box = maxOf(1, radius / 3)
        repeat(3) {
            boxPass(pixels, width, height, box, horizontal = true)
            boxPass(pixels, width, height, box, horizontal = false)
        }
        val output = Bitmap.createBitmap(width, height, inputBitmap.config ?: Bitmap.Config.ARGB_8888)
        output.setPixels(pixels, 0, width, 0, 0, width, height)
        return output
    }

    /** One running-sum box blur of half-width [r] along rows or columns, edges clamped. */
    private fun boxPass(pixels: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        val window = 2 * r + 1
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[if (horizontal) l * width + i else i * width + l]
            val sums = IntArray(4)
            for (k in -r..r) add(sums, line[k.coerceIn(0, length - 1)], 1)
            for (i in 0 until length) {
                pixels[if (horizontal) l * width + i else i * width + l] =
                    ((sums[0] / window) shl 24) or ((sums[1] / window) shl 16) or ((sums[2] / window) shl 8) or (sums[3] / window)
                add(sums, line[(i + r + 1).coerceAtMost(length - 1)], 1)
                add(sums, line[(i - r).coerceAtLeast(0)], -1)
            }
        }
    }

    private fun add(sums: IntArray, color: Int, sign: Int) {
        sums[0] += sign * (color ushr 24)
        sums[1] += sign * ((color shr 16) and 0xff)
        sums[2] += sign * ((color shr 8) and 0xff)
        sums[3] += sign * (color and 0xff)
    }
}
