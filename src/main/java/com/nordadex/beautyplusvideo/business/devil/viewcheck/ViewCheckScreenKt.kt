/*
 * Opens ViewCheckScreen, serializing index under the "index" key that the route declares.
 */
package com.nordadex.beautyplusvideo.business.devil.viewcheck

import com.nordadex.androidx.navigation.fragment.NavController
import navargs.ArgType

fun NavController.startViewCheckScreen(index: Int) {
    startScreen(ViewCheckScreen.route) {
        arguments {
            put("index", ArgType.IntType.serializeAsValue(index))
        }
    }
}
