/*
 * Counts one more share, then goes to the home screen and passes along whether the review prompt
 * is due.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.lifecycle.viewModelScope
import com.nordadex.beautyplusvideo.business.home.startHomeScreen
import kotlinx.coroutines.launch

internal class GoogleReviewHomeAction(
    private val screen: VideoStudioScreen
) : () -> Unit {
    override fun invoke() {
        // Runs in the coroutine scope bound to the review holder
        screen.googleReviewStateHolder.viewModelScope.launch {
            screen.googleReviewStateHolder.increaseShareTimes()
            // The review decision is made after the increment and is handed to home navigation
            // rather than shown here.
            val isNeedShowGoogleReview = screen.googleReviewStateHolder.isNeedShowGoogleReview()
            screen.navController.startHomeScreen(isNeedShowGoogleReview)
        }
    }
}
