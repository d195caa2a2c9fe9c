package com.nordadex.beautyplusvideo.business.web

import com.nordadex.androidx.navigation.fragment.NavController

fun NavController.startWebScreen(
    title: String?,
    url: String
) {
    startScreen(WebScreen) {
        // Passes both values under the keys "title" and "url"; title may be null.
        arguments {
            put("title", title)
            put("url", url)
        }
    }
}

/** The same start in the form most callers use, the controller first. */
@JvmName("startWebScreenWith")
fun startWebScreen(navController: NavController, title: String?, url: String) = navController.startWebScreen(title, url)
