package com.nordadex.beautyplusvideo.business.home

import com.google.android.exoplayer2.j_2

/**
 * Makes no change to the player.
 */
internal object VideoPlayerPlayerConfigDefault : (player: j_2) -> Unit {
    override fun invoke(player: j_2) {
    }
}
