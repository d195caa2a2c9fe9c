/*
 * Callable action that opens the web screen through the home screen's nav controller on the
 * privacy page, passing null as the second argument.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.business.web.startWebScreen

private class OpenPrivacyPolicy(val screen: HomeScreen) : () -> Unit {
    override fun invoke() {
        startWebScreen(
            screen.navController,
            null,
            "https://docs.example/agreement/video/#/privacy"
        )
    }
}
