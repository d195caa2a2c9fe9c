// Stand-in for the AI engine's image wrapper (MTAiEngineImage of the native AI SDK): holds the frame's Bitmap.
package com.renvozo.mtlab.MTAiInterface.common

import android.graphics.Bitmap
import com.renvozo.core.types.NativeBitmap

class MTAiEngineImage private constructor(val bitmap: Bitmap?) {
    companion object {
        @JvmStatic fun createImageFromBitmap(bitmap: Bitmap?): MTAiEngineImage = MTAiEngineImage(bitmap)

        /** An image over pixels given by address (a NativeBitmap's pixelsPointer), with its format, orientation and row stride. */
        @JvmStatic fun createImageFromFormatBytePointer(
            width: Int, height: Int, pointer: Long, format: Int, orientation: Int, stride: Int
        ): MTAiEngineImage = MTAiEngineImage(NativeBitmap.fromHandle(pointer)?.pixels)
    }
}
