/*
 * Opens the localization check screen, serializing the checklist position into the "index"
 * argument the screen reads.
 */
package com.nordadex.beautyplusvideo.business.devil.localizationcheck

import com.nordadex.androidx.navigation.fragment.NavController
import navargs.ArgType

fun NavController.startLocalizationCheckScreen(index: Int) {
    startScreen(LocalizationCheckScreen.route) {
        arguments { put("index", ArgType.IntType.serializeAsValue(index)) }
    }
}
