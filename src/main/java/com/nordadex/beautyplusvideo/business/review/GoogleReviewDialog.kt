package com.nordadex.beautyplusvideo.business.review

import com.nordadex.androidx.navigation.fragment.NavController

/**
 * Any NavController holder can open the review dialog, always animated.
 */
fun NavController.showGoogleReviewDialog() {
    showDialog(GoogleReviewDialog.destination) {
        animated = true
    }
}
