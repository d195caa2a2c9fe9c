/*
 * Passes each non-null link router value to the home screen's handler, then asks the deeplink
 * state holder to consume it; null values are ignored.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.business.deeplink.LinkRouterData
import kotlinx.coroutines.flow.FlowCollector

class DeeplinkRouterCollector(val screen: HomeScreen) : FlowCollector<LinkRouterData?> {
    override suspend fun emit(value: LinkRouterData?) {
        value?.let {
            screen.handleLinkRouter(it)
            screen.deeplinkStateHolder.consumeLinkRouter()
        }
    }
}
