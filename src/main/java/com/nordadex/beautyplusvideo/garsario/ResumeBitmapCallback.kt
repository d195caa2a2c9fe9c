package com.nordadex.beautyplusvideo.garsario

import android.graphics.Bitmap
import render.RenderCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes the suspended caller with the rendered bitmap.
class ResumeBitmapCallback(private val continuation: Continuation<Bitmap?>) : RenderCallback {
    /**
     * A continuation may be resumed only once, so each instance serves a single frame.
     */
    override fun onFrame(frameTime: Long, bitmap: Bitmap?) {
        // A null bitmap is passed through unchanged to the suspended caller.
        continuation.resume(bitmap)
    }

}
