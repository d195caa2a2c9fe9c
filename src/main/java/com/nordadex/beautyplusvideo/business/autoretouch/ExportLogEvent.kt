/*
 * Fills an export analytics event from the shared state holder and the current effect data. It
 * writes the task id from AnalyticsSource, a fixed page name, a source label chosen by whether the
 * media is a video, and a one-string summary of which effects are on.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import analytics.AnalyticsSource
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.konnect.analytics.core.EventBuilder

/**
 * 导出视频或图片埋点
 * @param holder 数据中心，用于获取媒体类型
 * @param data 当前的特效数据，主要用于获取当前特效应用情况
 */
class ExportLogEvent(private val holder: AutoRetouchStateHolder, private val data: RetouchEffectData) : (EventBuilder) -> Unit {
    override fun invoke(logEvent: EventBuilder) {
        logEvent.putString("task_id", AnalyticsSource.taskId)
        logEvent.putString("page_name", "首页")

        logEvent.putString("module_id", "")
        logEvent.putString("from", if (holder.media is MediaItem.Video) "视频编辑" else "图片编辑")

        // Each effect is encoded as 1 or 0: numeric strengths count as on only when above 0, and
        // acne uses its flag. For example, smoothValue 30 and slimValue 0 yield 1 and 0 for those
        // two entries.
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
        logEvent.putString("cut_sub_function_bar", builder.toString())
    }
}
