/*
 * A private no-op callback that accepts an ExoPlayer and ignores it.
 */
package com.nordadex.beautyplusvideo.business.home

import com.google.android.exoplayer2.ExoPlayer

private object TextureVideoPlayerPlayerCallback : (ExoPlayer) -> Unit {
    override fun invoke(it: ExoPlayer) {
    }

}
