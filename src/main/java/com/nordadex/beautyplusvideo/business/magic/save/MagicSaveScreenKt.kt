/*
 * Adds a NavController extension that opens MagicSaveScreen with the subscription analytics source
 * and the edit-function analytics key as arguments.
 */
package com.nordadex.beautyplusvideo.business.magic.save

import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource

fun NavController.startMagicSaveScreen(source: SubAnalyticsSource, analyticsKeyEditFuncValue: String) {
    startScreen(MagicSaveScreen) {
        arguments {
            // The source is passed by its name, so the screen receives a string.
            put("analyticsSubSource", source?.name)
            put("analyticsKeyEditFuncValue", analyticsKeyEditFuncValue)
        }
    }
}
