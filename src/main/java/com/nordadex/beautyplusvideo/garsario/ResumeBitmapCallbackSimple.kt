/*
 * A render callback that resumes the waiting coroutine with the frame's bitmap, which may be null.
 * The frameTime value is ignored.
 */
package com.nordadex.beautyplusvideo.garsario

import android.graphics.Bitmap
import render.RenderCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeBitmapCallbackSimple(private val continuation: Continuation<Bitmap?>) : RenderCallback {
    override fun onFrame(frameTime: Long, bitmap: Bitmap?) {
        continuation.resume(bitmap)
    }
}
