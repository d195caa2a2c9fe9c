/*
 * Wraps video player settings in a composable function object, so a player can be stored or passed
 * around and drawn later by invoking it.
 */
package com.nordadex.beautyplusvideo.business.home

import android.net.Uri
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer

internal class TextureVideoPlayerUpdate(
    private val modifier: Modifier,
    private val uri: Uri,
    private val onIsPlayingChanged: (isPlaying: Boolean) -> Unit,
    private val needPlayProvider: () -> Boolean = { true },
    private val onPlayerConfig: (player: ExoPlayer) -> Unit = {},
    private val onContainerConfig: (TextureView) -> Unit = {},
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Builds a MediaItem from the Uri on every invocation and forwards the other arguments
        // unchanged, in constructor order, to TextureRealVideoPlayer.
        TextureRealVideoPlayer(modifier,
            MediaItem.fromUri(uri),
            onIsPlayingChanged,
            needPlayProvider,
            onPlayerConfig,
            onContainerConfig,
        )
    }
}
