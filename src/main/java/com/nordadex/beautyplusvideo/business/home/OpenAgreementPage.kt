/*
 * Private callback that opens the same agreement page as OpenAgreement in the in-app web screen.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.business.web.startWebScreen

private class OpenAgreementPage(val `$receiver`: HomeScreen) : () -> Unit {
    override fun invoke() {
        `$receiver`.navController.startWebScreen(null,
                "https://h5.legal.example/agreement/video/#/agreement")
    }
}
