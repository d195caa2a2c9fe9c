/*
 * Wraps an existing native mask-input handle and loads a bitmap into it through
 * PixEffectCoreLibrary.maskReset.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

import android.graphics.Bitmap

class PEMaskInput {

    var nativeInstance: Long = 0L

    constructor(instance: Long) {
        nativeInstance = instance
    }

    private fun nSetInputMaskImage(
        instance: Long,
        bitmap: Bitmap,
        w: Int,
        h: Int,
        channelMode: Int
    ) = PixEffectCoreLibrary.maskReset(instance, bitmap, channelMode)

    /**
     * Sends the bitmap and channelMode for whichever handle nativeInstance holds at call time,
     * since the field is a var that can be reassigned.
     */
    fun setInputMaskImage(bitmap: Bitmap, channelMode: Int) {
        // call native
        nSetInputMaskImage(
            nativeInstance,
            bitmap,
            bitmap.width,
            bitmap.height,
            channelMode
        )
    }
}
