/*
 * Tries to open the app's profile in the Instagram app through ShareUtils.findUsOn. If that fails,
 * it shows the profile web page in the in-app web screen instead.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.business.web.startWebScreen
import com.nordadex.beautyplusvideo.utils.ShareUtils

private class OpenInstagram(val `$receiver`: HomeScreen) : () -> Unit {
    override fun invoke() {
        // The web page opens only when findUsOn returns false.
        if (
            !ShareUtils.findUsOn(
                `$receiver`.requireContext(),
                "com.instagram.android",
                "instagram://user?username=example_app",
            )
        ) {
            `$receiver`.navController.startWebScreen(
                null,
                "https://www.instagram.com/example_app/",
            )
        }
    }
}
