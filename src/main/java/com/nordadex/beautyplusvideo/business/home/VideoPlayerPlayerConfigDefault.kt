/*
 * Function object that accepts an ExoPlayer and makes no change to it.
 */
package com.nordadex.beautyplusvideo.business.home

import com.google.android.exoplayer2.ExoPlayer

internal object VideoPlayerPlayerConfigDefault : (ExoPlayer) -> Unit {
    override fun invoke(player: ExoPlayer) {
    }
}
