/*
 * Opens the onboarding screen and pops the back stack up to and including any previous node.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import com.nordadex.androidx.navigation.fragment.NavController

fun NavController.startOnboardingScreen() {
    startScreen(OnboardingScreen) {
        // With no previous node, the screen opens without popping anything.
        getPreviousNode()?.let {
            popUpTo(it) {
                inclusive = true
            }
        }
    }
}
