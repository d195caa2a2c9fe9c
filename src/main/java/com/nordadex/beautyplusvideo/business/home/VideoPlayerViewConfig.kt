package com.nordadex.beautyplusvideo.business.home

import com.google.android.exoplayer2.ui.PlayerView

/**
 * Does nothing to the PlayerView it is given.
 */
internal object VideoPlayerViewConfig : (PlayerView) -> Unit {
    override fun invoke(playerView: PlayerView) {
    }

}
