/*
 * A singleton function that sets any PlayerView passed to it to one fixed resize mode; since it
 * holds no state, one instance can serve every call.
 */
package com.nordadex.beautyplusvideo.business.home

import com.google.android.exoplayer2.ui.PlayerView

internal object PlayerResizeMode : Function1<PlayerView, Unit> {
    override fun invoke(player: PlayerView) {
        // resize mode 4: zoom
        player.setResizeMode(4)
    }
}
