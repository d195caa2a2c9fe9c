/*
 * Fills an event with the current task id from AnalyticsSource and fixed labels for page_name,
 * from and edit_func.
 */
package com.nordadex.beautyplusvideo.business.home

import analytics.AnalyticsSource
import com.nordadex.konnect.analytics.core.EventBuilder

object StartCutoutLogger : (EventBuilder) -> Unit {
    override fun invoke(logEvent: EventBuilder) {
        logEvent.putString("task_id", AnalyticsSource.taskId)
        logEvent.putString("page_name", "首页")
        // Unlike the sibling loggers, this one sets a non-empty from value.
        logEvent.putString("from", "首页功能区")
        logEvent.putString("edit_func", "自动抠图")
    }
}
