/*
 * Fills the export analytics event for a video export. The given time is written as both save_time
 * and media_time, and the counts come from the constructor. video_id is the current time in
 * milliseconds; the other fields are fixed.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import analytics.AnalyticsSource
import com.nordadex.konnect.analytics.core.EventBuilder

class RemoveBgExportedLog(
    private val time: Long,
    private val videoCount: Int,
    private val picCount: Int
) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.run {
            putString("task_id", AnalyticsSource.taskId)
            putLong("video_id", System.currentTimeMillis())
            putString("from", "")
            putLong("save_time", time)
            putLong("media_time", time)
            putInt("video_number", videoCount)
            putInt("picture_number", picCount)
            putString("resolution", "1080p")
            putInt("screen_type", 0)
            putInt("category", 2)
            putString("position", "首页")
            putString("edit_func", "自动扣视频:1")
        }
    }
}
