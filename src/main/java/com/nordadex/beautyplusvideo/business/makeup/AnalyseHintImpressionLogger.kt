/*
 * Fills an impression event with the same fixed page name and the task id current at call time.
 */
package com.nordadex.beautyplusvideo.business.makeup

import analytics.AnalyticsSource
import com.nordadex.konnect.analytics.core.EventBuilder

private object AnalyseHintImpressionLogger : (EventBuilder) -> Unit {
    override fun invoke(p: EventBuilder) {
        p.putString("page_name", "妆容")
        p.putString("task_id", AnalyticsSource.taskId)
    }
}
