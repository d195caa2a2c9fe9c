/*
 * View callback that sets the player view's size rules.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.e_2

internal object VideoRemoveBgPage1Lambda7 : Function1<e_2, Unit> {
    override fun invoke(playerView: e_2) {
        // A fresh FrameLayout.LayoutParams replaces whatever params the view had, with
        // WRAP_CONTENT on both axes.
        playerView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
