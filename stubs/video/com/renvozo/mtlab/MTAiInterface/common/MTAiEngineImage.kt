// Stand-in for the AI engine's image wrapper (MTAiEngineImage of the native AI SDK): holds the frame's Bitmap.
package com.renvozo.mtlab.MTAiInterface.common

import android.graphics.Bitmap

class MTAiEngineImage private constructor(val bitmap: Bitmap?) {
    companion object {
        @JvmStatic fun createImageFromBitmap(bitmap: Bitmap?): MTAiEngineImage = MTAiEngineImage(bitmap)
    }
}
