package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.j_2

/**
 * Both states are read on each click; while the player state holds null, the callback does
 * nothing.
 */
internal val PlayPauseAction: (MutableState<Boolean>, MutableState<j_2?>) -> () -> Unit = {
    a, b -> {
        // Toggles playback depending on whether the video is currently playing
        if (isVideoPlaying(a)) {
            getVideoPlayer(b)?.a()
        } else {
            getVideoPlayer(b)?.g()
        }
    }
}
