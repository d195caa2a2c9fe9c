/*
 * Turns a deep link string into a LinkRouterData and publishes it through a StateFlow for
 * observers to act on. parseDeepLink matches the URI host against LinkHost entries by name or
 * code. It reads the query parameter that route needs, stores the result in _startLinkRouter and
 * returns whether a route was set. consumeLinkRouter clears both the repository's deeplink value
 * and the flow back to null, so a handled route is not seen again.
 */
package com.nordadex.beautyplusvideo.business.deeplink

import android.net.Uri
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DeeplinkStateHolder(
    private val adjustRepository: AdjustRepository
) : BasicStateHolder() {

    /**
     * Holds the pending route, where null means none. A StateFlow keeps its last value, so a route
     * set before anyone collects is still delivered.
     */
    private val _startLinkRouter = MutableStateFlow<LinkRouterData?>(null)
    val startLinkRouter: StateFlow<LinkRouterData?> = _startLinkRouter

    suspend fun parseDeepLink(deepLink: String?): Boolean {
        return withContext(Dispatchers.Default) {
            Logger.debug("DeeplinkStateHolder") { "Parse deepLink = $deepLink" }
            try {
                // Any exception thrown while parsing or matching is caught below and returns
                // false, leaving the flow unchanged.
                val uri = Uri.parse(deepLink)
                val host = uri.host
                when {
                    host == LinkHost.SUBSCRIPTION_PAGE.host || host == LinkHost.SUBSCRIPTION_PAGE.hostCode -> {
                        _startLinkRouter.value = LinkRouterData(LinkRouter.SUBSCRIPTION_PAGE, null)
                        true
                    }

                    host == LinkHost.WEB.host || host == LinkHost.WEB.hostCode -> {
                        val urlString = uri.getQueryParameter("url")
                        if (urlString.isNullOrEmpty()) {
                            false
                        } else {
                            _startLinkRouter.value = LinkRouterData(LinkRouter.WEB, hashMapOf("url" to urlString))
                            true
                        }
                    }

                    host == LinkHost.MEDIA_EDITOR.host || host == LinkHost.MEDIA_EDITOR.hostCode -> {
                        val router = uri.getQueryParameter("type")
                        if (router.isNullOrEmpty()) {
                            false
                        } else {
                            // The type must equal a router string exactly. For example,
                            // type=makeup selects MAKE_UP, while Makeup matches nothing and
                            // returns false.
                            val linkRouter = LinkRouter.values().firstOrNull { it.router == router }
                            if (linkRouter != null) {
                                _startLinkRouter.value = LinkRouterData(linkRouter, null)
                                true
                            } else {
                                false
                            }
                        }
                    }

                    // Unlike the other hosts, the browser route is matched only by its name, and
                    // its code is not checked here.
                    host == LinkHost.BROWSER.host -> {
                        val urlString = uri.getQueryParameter("url")
                        if (urlString.isNullOrEmpty()) {
                            false
                        } else {
                            _startLinkRouter.value = LinkRouterData(LinkRouter.BROWSER, hashMapOf("url" to urlString))
                            true
                        }
                    }

                    else -> {
                        false
                    }
                }
            } catch (t: Throwable) {
                Logger.debug("DeeplinkStateHolder") { "Parse deepLink error" }
                return@withContext false
            }
        }
    }

    fun consumeLinkRouter() {
        adjustRepository.consumeDeeplinkValue()
        _startLinkRouter.value = null
    }
}
