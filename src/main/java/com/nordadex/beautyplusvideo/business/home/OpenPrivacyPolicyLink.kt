/*
 * Callable action making the same web screen call as OpenPrivacyPolicy, with the same privacy page
 * address and a null second argument.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.business.web.startWebScreen

private class OpenPrivacyPolicyLink(val screen: HomeScreen) : () -> Unit {
    override fun invoke() {
        startWebScreen(
            screen.navController,
            null,
            "https://docs.example/agreement/video/#/privacy"
        )
    }
}
