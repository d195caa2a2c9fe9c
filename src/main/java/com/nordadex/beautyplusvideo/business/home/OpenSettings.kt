/*
 * Callback that navigates from the home screen to the settings screen.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.business.settings.SettingsScreen

internal class OpenSettings(val `$receiver`: HomeScreen) : () -> Unit {
    override fun invoke() {
        `$receiver`.navController.navigateScreen(SettingsScreen)
    }
}
