package com.nordadex.beautyplusvideo.business.home

import arguments.ArgType
import com.nordadex.androidx.navigation.fragment.NavController

fun NavController.startHomeScreen(showGoogleReview: Boolean) {
    startScreen(HomeScreen) {
        // Pop the previous screen off the stack (inclusive) when it exists
        this@startHomeScreen.getPreviousNode()?.let {
            popUpTo(it) {
                inclusive = true
            }
        }
        arguments {
            // The key is matched by its exact string, so renaming it here alone loses the flag.
            values.put("argument_show_google_review", ArgType.of(showGoogleReview))
        }
    }
}
