/*
 * Fills an analytics event with a fixed page name and the current task id read from
 * AnalyticsSource.
 */
package com.nordadex.beautyplusvideo.business.makeup

import analytics.AnalyticsSource
import com.nordadex.konnect.analytics.core.EventBuilder

private object AnalyseHintClickLogger : (EventBuilder) -> Unit {
    override fun invoke(p: EventBuilder) {
        p.putString("page_name", "妆容")
        p.putString("task_id", AnalyticsSource.taskId)
    }
}
