/*
 * Callback that records the captured Boolean under the key action, as on or off.
 */
package com.nordadex.beautyplusvideo.business.subscription

import com.nordadex.konnect.analytics.core.EventBuilder

class TrailButtonLogger(private val value: Boolean) : (EventBuilder) -> Unit {
    override fun invoke(logEvent: EventBuilder) {
        logEvent.putString("action", if (value) "on" else "off")
    }
}
