package com.nordadex.beautyplusvideo.business.home

import androidx.compose.ui.node.h0_2
import androidx.lifecycle.lifecycleScope

class DufflePopSelectHandler(private val homeScreen: HomeScreen) :
    (String?) -> Unit {
    /**
     * Showing the action never depends on videoPath; only the tracking call below needs a non-null
     * path.
     */
    override fun invoke(videoPath: String?) {
        h0_2.f(homeScreen.lifecycleScope, null, null, {
            homeScreen.showDufflePopAction(videoPath)
        }, 3)

        if (videoPath != null) {
            h0_2.f(homeScreen.lifecycleScope, null, null, {
                homeScreen.trackDufflePopAction(videoPath)
            }, 3)
        }
    }
}
