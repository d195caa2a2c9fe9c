/*
 * Fills an analytics event for a saved image, mostly with fixed values plus the task id, a
 * timestamp and the selected entity's analytics id.
 */
package com.nordadex.beautyplusvideo.business.makeup

import analytics.AnalyticsSource
import com.nordadex.konnect.analytics.core.EventBuilder

internal class SaveImageAnalyticsLambda(private val holder: MakeupStateHolder) : (EventBuilder) -> Unit {
    override fun invoke(logEvent: EventBuilder) {
        logEvent.putString("task_id", AnalyticsSource.taskId)
        // The current time in epoch milliseconds serves as the video id.
        logEvent.putLong("video_id", System.currentTimeMillis())
        logEvent.putString("from", "")
        logEvent.putInt("save_time", 0)
        logEvent.putInt("media_time", 0)
        logEvent.putInt("video_number", 0)
        logEvent.putInt("picture_number", 1)
        logEvent.putString("resolution", "1080p")
        logEvent.putInt("screen_type", 0)
        logEvent.putInt("category", 2)
        logEvent.putString("position", "首页")
        // Needs a selected entity, because a null selection makes the !! throw.
        logEvent.putString("cidc_sucai_id_0", holder._currentSelectedEntity.value!!.getAnalyticsId())
    }
}
