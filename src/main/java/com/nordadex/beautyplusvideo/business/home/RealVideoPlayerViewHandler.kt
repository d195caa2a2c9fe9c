/*
 * A private no-op callback that accepts a PlayerView and ignores it.
 */
package com.nordadex.beautyplusvideo.business.home

import com.google.android.exoplayer2.ui.PlayerView

private object RealVideoPlayerViewHandler : (PlayerView) -> Unit {
    override fun invoke(it: PlayerView) {
    }

}
