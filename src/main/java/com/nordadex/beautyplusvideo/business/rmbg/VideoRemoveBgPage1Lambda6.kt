/*
 * Player callback that passes the constant 1 to the player's d method.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import com.google.android.exoplayer2.j_2

internal object VideoRemoveBgPage1Lambda6 : Function1<j_2, Unit> {
    override fun invoke(videoPlayer: j_2) {
        videoPlayer.d(1)
    }
}
