/*
 * Maps a bitmap's config to its channels per pixel: ARGB_8888 gives 4 and ALPHA_8 gives 1, and any
 * other config throws.
 */
@file:JvmName("BitmapKt2")

package renderscript

import android.graphics.Bitmap

fun channelCount(bitmap: Bitmap): Int {
    return when (bitmap.config) {
        Bitmap.Config.ARGB_8888 -> 4
        Bitmap.Config.ALPHA_8 -> 1
        else -> throw IllegalArgumentException("RenderScript Toolkit. Only ARGB_8888 and ALPHA_8 Bitmap are supported.")
    }
}
