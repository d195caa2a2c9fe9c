/*
 * Function object that takes an ExoPlayer and leaves it untouched.
 */
package com.nordadex.beautyplusvideo.business.home

import com.google.android.exoplayer2.ExoPlayer

internal object VideoPlayerPlayerConfig : (ExoPlayer) -> Unit {
    override fun invoke(player: ExoPlayer) {
    }
}
