/*
 * Player setup callback that runs a fixed sequence on each new player and then publishes it in
 * videoPlayerState.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.j_2

internal class VideoRemoveBgPage2Lambda5(
    private val onExoPlayerConfig: Function1<j_2, Unit>,
    private val listenerState: MutableState<VideoPlayerListener>,
    private val videoPlayerState: MutableState<j_2?>
) : Function1<j_2, Unit> {
    override fun invoke(videoPlayer: j_2) {
        videoPlayer.d(1)
        // The caller's configuration runs after d(1), so it sees the player in that state and can
        // change it.
        onExoPlayerConfig(videoPlayer)
        // The listener is read from listenerState at this moment, so replacing the state's value
        // later does not reach this player.
        videoPlayer.C(listenerState.value)
        videoPlayerState.value = videoPlayer
    }
}
