/*
 * A render callback that, when a frame arrives, seeks the player to seekPos and then resumes the
 * waiting coroutine with that frame's bitmap, which may be null.
 */
package com.nordadex.beautyplusvideo.garsario

import android.graphics.Bitmap
import app.garsario.MTGarsaRioPlayer
import render.RenderCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SeekResumeBitmapCallback(private val player: MTGarsaRioPlayer, private val seekPos: Long, private val continuation: Continuation<Bitmap?>) : RenderCallback {
    override fun onFrame(frameTime: Long, bitmap: Bitmap?) {
        // The seek is issued before resume, so the player has been repositioned by the time the
        // caller continues.
        player.seekTo2(seekPos)
        continuation.resume(bitmap)
    }

}
