/*
 * Fills an export-result analytics event. It uses the holder for the media kind and the timeline
 * duration, and the effect data for a 1-or-0 summary of the effects. The video and picture counts
 * depend on the same check, so one of them is 1 and the other is 0. The resolution, screen type,
 * category and position fields are fixed.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import analytics.AnalyticsSource
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.konnect.analytics.core.EventBuilder

/**
 * 导出视频或图片埋点
 * @param holder 数据中心，用于获取媒体类型及视频时长
 * @param data 当前的特效数据，主要用于获取当前特效应用情况
 */
class OnExportedLogEvent(private val holder: AutoRetouchStateHolder, private val data: RetouchEffectData) : (EventBuilder) -> Unit {
    override fun invoke(logEvent: EventBuilder) {
        logEvent.putString("task_id", AnalyticsSource.taskId)
        // video_id is the current wall-clock time in milliseconds, so each invocation gets a new
        // value.
        logEvent.putLong("video_id", System.currentTimeMillis())
        logEvent.putString("from", "")

        // Images report 0. For video, save_time and media_time both take the timeline duration
        // from garsaRioHelper.
        val duration = if (holder.media !is MediaItem.Video) 0L else {
            holder.garsaRioHelper.getDuration()
        }

        logEvent.putLong("save_time", duration)
        logEvent.putLong("media_time", duration)
        logEvent.putInt("video_number", if (holder.media is MediaItem.Video) 1 else 0)
        logEvent.putInt("picture_number", if (holder.media is MediaItem.Video) 0 else 1)
        logEvent.putString("resolution", "1080p")
        logEvent.putInt("screen_type", 0)
        logEvent.putInt("category", 2)
        logEvent.putString("position", "首页")

        // This uses the same encoding as the other event builders: 1 when a strength is above 0 or
        // acne is on, otherwise 0.
        val builder = StringBuilder()
        builder.append("自动美颜:")
            .append(if (data.autoBeautyValue > 0) 1 else 0)
            .append(";磨皮:")
            .append(if (data.smoothValue > 0) 1 else 0)
            .append(";瘦脸:")
            .append(if (data.slimValue > 0) 1 else 0)
            .append(";祛痘:")
            .append(if (data.acneOn) 1 else 0)
            .append(";祛黑眼圈:")
            .append(if (data.darkCirclesValue > 0) 1 else 0)
        logEvent.putString("edit_func", builder.toString())
    }
}
