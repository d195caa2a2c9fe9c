/*
 * Ignores null or empty URLs; for the rest, when parseDeepLink returns false, the pending link
 * router is consumed instead of being left in place.
 */
package com.nordadex.beautyplusvideo.business.home

import kotlinx.coroutines.flow.FlowCollector

class DeeplinkUrlCollector(val screen: HomeScreen) : FlowCollector<String?> {
    override suspend fun emit(url: String?) {
        url?.let {
            if (it.isNotEmpty()) {
                if (!screen.deeplinkStateHolder.parseDeepLink(it)) {
                    screen.deeplinkStateHolder.consumeLinkRouter()
                }
            }
        }
    }
}
