/*
 * Fills an EventBuilder with fixed attributes plus values read from holder at invoke time: the
 * helper's duration, counts of media across the works' pages, the frame type, a module id and both
 * material id lists. It is used wherever an (EventBuilder) -> Unit is expected, so the logged
 * values reflect state at the moment of invocation.
 */
package com.nordadex.beautyplusvideo.business.editor

import analytics.AnalyticsSource
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.utils.trimBV
import com.nordadex.konnect.analytics.core.EventBuilder

/**
 * A lambda class that logs a successful track save event.
 *
 * @property holder The VideoStudioStateHolder instance.
 * @property originalList The list of original material IDs.
 * @property addByUserList The list of user-added material IDs.
 */
internal class TrackSaveSuccessLogger(
    private val holder: VideoStudioStateHolder,
    private val originalList: List<String>?,
    private val addByUserList: List<String>?
) : (EventBuilder) -> Unit {

    override fun invoke(logEvent: EventBuilder) {
        logEvent.putString("task_id", AnalyticsSource.taskId)
        // The current wall-clock time in milliseconds, so two invocations within the same
        // millisecond share a value.
        logEvent.putLong("video_id", System.currentTimeMillis())
        logEvent.putInt("page_id", 1)
        logEvent.putString("from", "编辑")
        // One duration value is logged as both save_time and media_time.
        val duration = holder.garsaRioHelper.getDuration()
        logEvent.putLong("save_time", duration)
        logEvent.putLong("media_time", duration)
        var pictureNumber = 0
        var videoNumber = 0
        // A null works, pages list or placement skips counting and leaves zeros. Videos count
        // whether default or not, while images count only when not default. For example, a
        // placement with two default images and one video yields video_number 1 and picture_number
        // 0.
        holder.works?.pages?.forEach { page ->
            page.placement?.forEach { placement ->
                placement.medias.forEach { media ->
                    if (media.media is MediaItem.Video) {
                        videoNumber++
                    } else if (media.media is MediaItem.Image && !media.isDefaultMedia) {
                        pictureNumber++
                    }
                }
            }
        }
        logEvent.putInt("video_number", videoNumber)
        logEvent.putInt("picture_number", pictureNumber)
        logEvent.putString("resolution", "1080p")
        // Falls back to 0 when works or its frame type is null.
        logEvent.putInt(
            "screen_type",
            holder.works?.frameType?.analyticsType ?: 0
        )
        logEvent.putInt("category", 2)
        // module_id is added only when works is non-null, and a null id or groupId appears as the
        // text null through the string template.
        holder.works?.let {
            logEvent.putString(
                "module_id",
                "${it.id?.trimBV()}+blank+${it.groupId?.trimBV()}"
            )
        }
        logEvent.putInt("is_multiple", 0)
        logEvent.putString("position", "首页")
        logEvent.putString("input_type", "template")
        // Keys carry holder.saveAnalyticsCount as a suffix, so a count of 3 gives cidc_sucai_id_3.
        // A null or empty list adds no key.
        if (!originalList.isNullOrEmpty()) {
            logEvent.putString(
                "cidc_sucai_id_${holder.saveAnalyticsCount}",
                originalList.joinToString(",")
            )
        }
        if (!addByUserList.isNullOrEmpty()) {
            logEvent.putString(
                "cidc_tem_sucai_id_${holder.saveAnalyticsCount}",
                addByUserList.joinToString(",")
            )
        }
    }
}
