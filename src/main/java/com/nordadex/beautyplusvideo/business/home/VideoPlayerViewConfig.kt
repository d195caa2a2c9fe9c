package com.nordadex.beautyplusvideo.business.home

import com.google.android.exoplayer2.ui.e_2

/**
 * Does nothing to the e_2 it is given.
 */
internal object VideoPlayerViewConfig : (playerView: e_2) -> Unit {
    override fun invoke(playerView: e_2) {
    }

}
