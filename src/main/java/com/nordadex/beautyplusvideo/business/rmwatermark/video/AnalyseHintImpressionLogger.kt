/*
 * Fills an impression analytics event with the same fixed page name and current task id as the
 * click logger.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import analytics.AnalyticsSource
import com.nordadex.konnect.analytics.core.EventBuilder

internal object AnalyseHintImpressionLogger : (EventBuilder) -> Unit {
    override fun invoke(logEvent: EventBuilder) {
        logEvent.putString("page_name", "AI去水印")
        logEvent.putString("task_id", AnalyticsSource.taskId)
    }
}
