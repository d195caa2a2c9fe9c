package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.google.android.exoplayer2.ExoPlayer

private class RealVideoPlayerReleaser(
    private val player: ExoPlayer,
    private val onRelease: (Boolean) -> Unit,
    private val state: MutableState<RealVideoPlayerListener>
) : DisposableEffectResult {
    // Detaches the listener, frees the player and reports it as gone
    override fun dispose() {
        // Listener is removed while the player is still live; release follows, and
        // onRelease(false) runs last.
        player.removeListener(state.value)
        player.release()
        onRelease(false)
    }
}
