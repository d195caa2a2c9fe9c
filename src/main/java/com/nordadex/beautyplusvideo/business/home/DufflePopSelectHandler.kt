/*
 * Acts on a pop selection by launching showDufflePopAction in the home screen's lifecycle scope,
 * even when the path is null.
 */
package com.nordadex.beautyplusvideo.business.home

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class DufflePopSelectHandler(private val homeScreen: HomeScreen) :
    (String?) -> Unit {
    override fun invoke(videoPath: String?) {
        homeScreen.lifecycleScope.launch {
            homeScreen.showDufflePopAction(videoPath)
        }

        // Tracking runs in a separate coroutine, and only when there is a path.
        if (videoPath != null) {
            homeScreen.lifecycleScope.launch {
                homeScreen.trackDufflePopAction(videoPath)
            }
        }
    }
}
