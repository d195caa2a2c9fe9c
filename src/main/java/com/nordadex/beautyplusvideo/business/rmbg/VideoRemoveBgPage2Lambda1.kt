/*
 * Player callback that ignores the player it is given.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import com.google.android.exoplayer2.j_2

internal object VideoRemoveBgPage2Lambda1 : Function1<j_2, Unit> {
    override fun invoke(videoPlayer: j_2) {
    }
}
