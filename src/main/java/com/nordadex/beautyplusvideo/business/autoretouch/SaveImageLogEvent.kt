/*
 * Fills the image-save analytics event from the effect data alone. The media fields are fixed for
 * a single picture with no duration, and each effect is encoded as 1 or 0.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import analytics.AnalyticsSource
import com.nordadex.konnect.analytics.core.EventBuilder

/**
 * 保存图片的埋点
 * @param data 当前的特效数据，主要用于获取当前特效应用情况
 */
class SaveImageLogEvent(private val data: RetouchEffectData) : (EventBuilder) -> Unit {
    override fun invoke(logEvent: EventBuilder) {
        logEvent.putString("task_id", AnalyticsSource.taskId)
        // A timestamp in milliseconds serves as video_id, so its value differs with each
        // invocation.
        logEvent.putLong("video_id", System.currentTimeMillis())
        logEvent.putString("from", "")

        // Both durations are written here as Int 0, while the export-result event writes them as
        // Long values.
        logEvent.putInt("save_time", 0)
        logEvent.putInt("media_time", 0)
        logEvent.putInt("video_number", 0)
        logEvent.putInt("picture_number", 1)
        logEvent.putString("resolution", "1080p")
        logEvent.putInt("screen_type", 0)
        logEvent.putInt("category", 2)
        logEvent.putString("position", "首页")

        // For example, autoBeautyValue 50, acneOn false and all other strengths at 0 produce 1 for
        // auto beauty and 0 for the other four entries.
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
