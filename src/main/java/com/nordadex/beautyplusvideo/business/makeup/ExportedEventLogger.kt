/*
 * Builds the export analytics event from the holder's state when invoked. The payload mixes fixed
 * counts and labels with values read at that moment.
 */
package com.nordadex.beautyplusvideo.business.makeup

import analytics.AnalyticsSource
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.konnect.analytics.core.EventBuilder

internal class ExportedEventLogger(private val holder: MakeupStateHolder) : (EventBuilder) -> Unit {
    override fun invoke(p: EventBuilder) {
        p.putString("task_id", AnalyticsSource.taskId)
        // The current wall-clock time in milliseconds, so each built event gets a new video_id.
        p.putLong("video_id", System.currentTimeMillis())
        p.putString("from", "")
        // Duration comes from the helper only for video media; any other media reports 0. The same
        // value fills both save_time and media_time.
        val duration = if (holder.media is MediaItem.Video) holder.garsaRioHelper.getDuration() else 0L
        p.putLong("save_time", duration)
        p.putLong("media_time", duration)
        p.putInt("video_number", 1)
        p.putInt("picture_number", 0)
        p.putString("resolution", "1080p")
        p.putInt("screen_type", 0)
        p.putInt("category", 2)
        p.putString("position", "首页")
        // Reads the analyticsId of whatever entity is selected in the holder when the event is
        // built.
        p.putString("cidc_sucai_id_0", holder._currentSelectedEntity.value.analyticsId)
    }
}
