/*
 * Turns a native image handle into a new ARGB_8888 Bitmap on every read of bitmap; a zero handle
 * yields a blank 1×1 bitmap with no native call.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

import android.graphics.Bitmap

class PEImage(var nativeInstance: Long) {

    val bitmap: Bitmap
        get() {
            if (nativeInstance == 0L) {
                return Bitmap.createBitmap(
                    1,
                    1,
                    Bitmap.Config.ARGB_8888
                )
            }

            val width: Int = if (nativeInstance == 0L) 0 else nWidth(nativeInstance)

            val height: Int = if (nativeInstance == 0L) 0 else nHeight(nativeInstance)

            // Size comes from native, which must report positive width and height because
            // createBitmap rejects zero; nGetBitmap then fills the pixels.
            val bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )

            nGetBitmap(nativeInstance, bitmap)
            return bitmap
        }

    private  fun nGetBitmap(instance: Long,bitmap: Bitmap) = PixEffectCoreLibrary.imageCopyTo(instance, bitmap)

    private fun nWidth(instance: Long):Int = PixEffectCoreLibrary.imageWidth(instance)

    private fun nHeight(instance: Long):Int = PixEffectCoreLibrary.imageHeight(instance)
}
