/*
 * Fills an event with the current task id from AnalyticsSource, fixed page_name and edit_func
 * labels, and an empty from field.
 */
package com.nordadex.beautyplusvideo.business.home

import analytics.AnalyticsSource
import com.nordadex.konnect.analytics.core.EventBuilder

object StartEnhanceLogger : (EventBuilder) -> Unit {
    override fun invoke(logEvent: EventBuilder) {
        logEvent.putString("task_id", AnalyticsSource.taskId)
        logEvent.putString("page_name", "首页")
        logEvent.putString("from", "")
        logEvent.putString("edit_func", "画质增强")
    }
}
