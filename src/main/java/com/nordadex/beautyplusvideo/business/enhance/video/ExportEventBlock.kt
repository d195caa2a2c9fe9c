/*
 * Fills an export analytics event: the constructor captures duration, media counts, trial flag and
 * an optional extra tag, and invoke writes them into the given EventBuilder along with the
 * holder's task id, its enhance type and some fixed fields.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.konnect.analytics.core.EventBuilder

class ExportEventBlock(
    private val stateHolder: VideoEnhanceStateHolder,
    private val time: Long,
    private val videoCount: Int,
    private val picCount: Int,
    private val isTrial: Boolean,
    private val videoCreateAnalytics: String?
) : (EventBuilder) -> Unit {

    override fun invoke(event: EventBuilder) {
        event.putString("task_id", stateHolder.taskId)
        // The value is the wall-clock time in milliseconds at the moment invoke runs, not a stored
        // identifier.
        event.putLong("video_id", System.currentTimeMillis())
        event.putString("from", "")
        event.putLong("save_time", time)
        event.putLong("media_time", time)
        event.putInt("video_number", videoCount)
        event.putInt("picture_number", picCount)
        event.putString("resolution", "1080p")
        event.putInt("screen_type", 0)
        event.putInt("category", 2)
        event.putString("position", "首页")
        event.putInt("is_trial", if (isTrial) 1 else 0)
        val videoCreate = videoCreateAnalytics
        // Example: with videoCreateAnalytics "x", edit_func becomes "<analyticsName>:1;x"; with
        // null or "" it is "<analyticsName>:1", with no trailing separator.
        val suffix = if (videoCreate.isNullOrEmpty()) "" else ";$videoCreate"
        event.putString("edit_func", "${stateHolder.enhanceType.analyticsSource.analyticsName}:1$suffix")
    }
}
