package com.nordadex.beautyplusvideo.business.home

import com.google.android.exoplayer2.j_2

/**
 * Leaves the player exactly as it was given.
 */
internal object VideoPlayerPlayerConfig : (player: j_2) -> Unit {
    override fun invoke(player: j_2) {
    }
}
