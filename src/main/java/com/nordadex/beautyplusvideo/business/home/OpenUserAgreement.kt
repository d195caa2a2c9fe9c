/*
 * Callable action that opens the web screen through the home screen's nav controller on the
 * agreement page, passing null as the second argument.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.business.web.startWebScreen

private class OpenUserAgreement(val screen: HomeScreen) : () -> Unit {
    override fun invoke() {
        startWebScreen(
            screen.navController,
            null,
            "https://docs.example/agreement/video/#/agreement"
        )
    }
}
