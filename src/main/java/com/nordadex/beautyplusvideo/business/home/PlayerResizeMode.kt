package com.nordadex.beautyplusvideo.business.home

import com.google.android.exoplayer2.ui.e_2

/**
 * Stateless singleton, so one instance can configure any number of players.
 */
internal object PlayerResizeMode : Function1<e_2, Unit> {
    override fun invoke(player: e_2) {
        // resize mode 4: zoom
        player.setResizeMode(4)
    }
}
