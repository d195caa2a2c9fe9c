package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.business.settings.SettingsScreen

private class OpenSettings(val `$receiver`: HomeScreen) : () -> Unit {
    override fun invoke() {
        // Pushes the settings route onto this screen's nav controller.
        `$receiver`.navController.navigate(SettingsScreen.route)
    }
}
