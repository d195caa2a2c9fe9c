/*
 * Fills an export analytics event from the state holder's original media. A video counts as one
 * video, with its duration taken from the helper, and anything else counts as one picture with
 * zero duration. The other fields are fixed values, apart from the task id and a millisecond
 * timestamp used as the video id.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import analytics.AnalyticsSource
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.konnect.analytics.core.EventBuilder

internal class ExportEventLogger(
    private val stateHolder: VideoRemoveWatermarkStateHolder,
) : (EventBuilder) -> Unit {
    override fun invoke(logEvent: EventBuilder) {
        val isVideoOk = stateHolder.originMedia is MediaItem.Video
        var videoNum = 0
        var pictureNum = 0
        // For an image, this gives video_number 0, picture_number 1, and 0 for both save_time and
        // media_time.
        val duration = if (isVideoOk) {
            videoNum = 1
            stateHolder.garsaRioHelper.getDuration()
        } else {
            pictureNum = 1
            0L
        }
        logEvent.apply {
            putString("task_id", AnalyticsSource.taskId)
            putLong("video_id", System.currentTimeMillis())
            putString("from", "")
            putLong("save_time", duration)
            putLong("media_time", duration)
            putInt("video_number", videoNum)
            putInt("picture_number", pictureNum)
            putString("resolution", "1080p")
            putInt("screen_type", 0)//横竖屏
            putInt("category", 2)
            putString("position", "首页")
            putString("edit_func", "AI去水印:1")
        }
    }
}
