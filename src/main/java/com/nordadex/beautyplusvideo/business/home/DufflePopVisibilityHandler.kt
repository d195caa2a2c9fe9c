/*
 * Shows the pop dialog when all three conditions hold: showing is allowed, pop info exists and the
 * flag says no pop has been shown yet.
 */
package com.nordadex.beautyplusvideo.business.home

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import com.nordadex.beautyplusvideo.data.database.entity.DufflePopEntity
import com.nordadex.beautyplusvideo.dialog.showDufflePopDialog

class DufflePopVisibilityHandler(private val homeScreen: HomeScreen) :
    suspend (Boolean, DufflePopEntity?, Boolean) -> Unit {
    override suspend fun invoke(
        canShowPop: Boolean,
        dufflePopInfo: DufflePopEntity?,
        hasPopWindowShowed: Boolean
    ) {
        if (canShowPop && dufflePopInfo != null && !hasPopWindowShowed) {
            homeScreen.lifecycleScope.launch {
                // Recording the exposure runs in its own coroutine, so it does not hold up showing
                // the dialog.
                homeScreen.recordDufflePopExposure()
            }

            homeScreen.navController.showDufflePopDialog(
                homeScreen.lifecycleScope, DufflePopSelectHandler(homeScreen))

            // Setting this flag makes later calls skip the dialog until the flag is cleared.
            homeScreen.homeScreenStateHolder.hasPopWindowShowed.value = true
        }
    }
}
