/*
 * Parses the given deeplink through the deeplink state holder; when parsing reports failure, the
 * pending link router is consumed.
 */
package com.nordadex.beautyplusvideo.business.home

class PopupDeeplinkHandler(val screen: HomeScreen, val deeplink: String?) {
    suspend operator fun invoke() {
        if (!screen.deeplinkStateHolder.parseDeepLink(deeplink)) {
            screen.deeplinkStateHolder.consumeLinkRouter()
        }
    }
}
