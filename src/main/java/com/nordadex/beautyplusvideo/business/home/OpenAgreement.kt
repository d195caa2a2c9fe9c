/*
 * Opens the hosted agreement page in the in-app web screen through the home screen's nav
 * controller.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.business.web.startWebScreen

internal class OpenAgreement(val `$receiver`: HomeScreen) : () -> Unit {
    override fun invoke() {
        `$receiver`.navController.startWebScreen(null,
                "https://h5.legal.example/agreement/video/#/agreement")
    }
}
