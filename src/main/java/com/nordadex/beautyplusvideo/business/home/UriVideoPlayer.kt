package com.nordadex.beautyplusvideo.business.home

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView

/**
 * A muted, looping ExoPlayer view of one uri (a local asset such as
 * "/android_asset/onboarding_videos/..." or a file), as the onboarding pages show it. It plays
 * again on each resume; [preparePlayer] and [prepareVideo] adjust the player and its view after the
 * defaults are set.
 */
@Composable
fun UriVideoPlayer(
    modifier: Modifier,
    uri: Uri,
    onIsPlayingChanged: (Boolean) -> Unit,
    preparePlayer: (ExoPlayer) -> Unit = {},
    prepareVideo: (PlayerView) -> Unit = {}
) = RealVideoPlayer(modifier, MediaItem.fromUri(uri), onIsPlayingChanged, { true }, preparePlayer, prepareVideo)
