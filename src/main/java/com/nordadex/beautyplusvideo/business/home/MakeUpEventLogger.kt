package com.nordadex.beautyplusvideo.business.home

import com.nordadex.konnect.analytics.core.EventBuilder
import tracking.AnalyticsSource

// Event parameters logged when make-up editing is started from the home screen
internal val MakeUpEventLogger: EventBuilder.() -> Unit = {
    putString("task_id", AnalyticsSource.taskId)
    putString("page_name", "\u9996\u9875")
    putString("from", "")
    putString("edit_func", "\u7f8e\u5986")
}
