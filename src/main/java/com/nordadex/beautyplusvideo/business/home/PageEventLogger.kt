/*
 * Fills an analytics event builder with a fixed page_name label and the given editFunc, which is
 * written even when null.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.konnect.analytics.core.EventBuilder

class PageEventLogger(val editFunc: String?) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.putString("page_name", "首页")
        eventBuilder.putString("edit_func", editFunc)
    }
}
