/*
 * Opens the Google review dialog through the screen's nav controller each time it is invoked.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.business.review.showGoogleReviewDialog

class OnGoogleReviewRequest(private val screen: VideoEnhanceScreen) : () -> Unit {
    override fun invoke() {
        screen.navController.showGoogleReviewDialog()
    }
}
