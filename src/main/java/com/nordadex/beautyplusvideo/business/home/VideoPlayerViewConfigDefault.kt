package com.nordadex.beautyplusvideo.business.home

import com.google.android.exoplayer2.ui.PlayerView

/**
 * Makes no change to the PlayerView it receives.
 */
internal object VideoPlayerViewConfigDefault : (PlayerView) -> Unit {
    override fun invoke(playerView: PlayerView) {
    }

}
