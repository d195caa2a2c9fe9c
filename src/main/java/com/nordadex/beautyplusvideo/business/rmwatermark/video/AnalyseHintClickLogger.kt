/*
 * Fills a click analytics event with a fixed page name and the current task id from
 * AnalyticsSource.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import analytics.AnalyticsSource
import com.nordadex.konnect.analytics.core.EventBuilder

internal object AnalyseHintClickLogger : (EventBuilder) -> Unit {
    override fun invoke(logEvent: EventBuilder) {
        logEvent.putString("page_name", "AI去水印")
        logEvent.putString("task_id", AnalyticsSource.taskId)
    }
}
