package com.nordadex.beautyplusvideo.business.home

import com.nordadex.konnect.analytics.core.EventBuilder
import tracking.AnalyticsSource

// Event parameters logged when video cutout is started from the home screen
internal val VideoCutoutEventLogger: EventBuilder.() -> Unit = {
    putString("task_id", AnalyticsSource.taskId)
    putString("page_name", "\u9996\u9875")
    putString("from", "\u9996\u9875\u529f\u80fd\u533a")
    putString("edit_func", "\u81ea\u52a8\u62a0\u89c6\u9891")
}
