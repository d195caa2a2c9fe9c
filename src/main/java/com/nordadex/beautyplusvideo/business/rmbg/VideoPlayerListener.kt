/*
 * Copies ExoPlayer listener callbacks into Compose states, so UI that reads them follows the
 * player. An error resets both position and duration to zero.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.j_2

class VideoPlayerListener(
    private val isPlayingState: MutableState<Boolean>,
    private val videoPlayerState: MutableState<j_2?>,
    private val videoDurationState: MutableState<Long>,
    private val videoCurrentPosState: MutableState<Long>
) : Player.c_2 {
    override fun P(playbackState: Int) {
        // Only STATE_READY is handled, so other states leave the duration unchanged.
        when (playbackState) {
            Player.STATE_READY -> {
                // A missing player gives 0, the same value that is set after an error.
                videoDurationState.value = getVideoPlayer(videoPlayerState)?.c() ?: 0L
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        setVideoCurrentPos(videoCurrentPosState, 0L)
        videoDurationState.value = 0L
    }

    override fun p0(isPlaying: Boolean) {
        isPlayingState.value = isPlaying
    }
}
