package com.nordadex.beautyplusvideo.business.home

import com.google.android.exoplayer2.ui.e_2

/**
 * Makes no change to the e_2 it receives.
 */
internal object VideoPlayerViewConfigDefault : (playerView: e_2) -> Unit {
    override fun invoke(playerView: e_2) {
    }

}
