/*
 * Returns a seek callback. When a reports playing, it sets flag b and calls a() on the player. It
 * then seeks to time and stores time in d.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.j_2

internal val SeekAction: (
    MutableState<Boolean>,
    MutableState<Boolean>,
    MutableState<j_2?>,
    MutableState<Long>
) -> (time: Long) -> Unit = { a, b, c, d ->
    { time: Long ->
        // Remember to resume playback once seeking has finished
        if (isVideoPlaying(a)) {
            b.value = true

            getVideoPlayer(c)?.a()
        }

        getVideoPlayer(c)?.seekTo(time)
        // This runs even when the player is null.
        setVideoCurrentPos(d, time)
    }
}
