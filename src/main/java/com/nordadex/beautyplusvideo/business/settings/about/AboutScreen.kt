/*
 * Screen that shows the About view and connects its three callbacks to navigation. Back calls
 * navigateUp on the screen's navController. The terms and privacy buttons each open a web screen
 * at a fixed address through startWebScreen.
 */
package com.nordadex.beautyplusvideo.business.settings.about

import androidx.compose.runtime.Composable
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.web.startWebScreen

class AboutScreen : BasicScreen() {

    /**
     * The companion extends ScreenRoute with the "about" key, so AboutScreen itself serves as the
     * route value.
     */
    companion object : ScreenRoute<AboutScreen>("about")

    override fun onCreateView(): @Composable () -> Unit {
        /**
         * Returns a lambda instead of composing here, so the base screen controls when the view is
         * composed.
         */
        return {
            AboutScreenView(
                onBackButtonClick = {
                    navController.navigateUp()
                },
                onTermsOfServiceButtonClick = {
                    startWebScreen(
                        navController,
                        null,
                        "https://h5.example/agreement/video/#/agreement"
                    )
                },
                onPrivacyPolicyButtonClick = {
                    startWebScreen(
                        navController,
                        null,
                        "https://h5.example/agreement/video/#/privacy"
                    )
                }
            )
        }
    }
}
