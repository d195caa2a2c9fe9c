/*
 * Fills the media-selected analytics event with the tab and the task id, then fixed page,
 * position, source and module values, then media details that depend on whether the item is a
 * video or an image.
 */
package com.nordadex.beautyplusvideo.business.album

import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.konnect.analytics.core.EventBuilder

private class AnalyticsMediaSelectedLogger(
    private val tab: String,
    private val taskId: String,
    private val mediaItem: MediaItem
) :
    (EventBuilder) -> Unit {
    override fun invoke(logEvent: EventBuilder) = with(logEvent) {
        putString("from_tab", tab)
        putString("task_id", taskId)
        putString("page_name", "首页")
        putString("add_position", "全局")
        putString("media_from", "Recent")
        // VIDEO maps to 1 and any other type to 2.
        putInt("media_type", if (mediaItem.type == MediaType.VIDEO) 1 else 2)
        putString("module_id", "")
        // The type and the subclass must both agree; if neither pair matches, the fragment,
        // video_time, frame_rate and picture_number keys are left out.
        if (mediaItem.type == MediaType.VIDEO && mediaItem is MediaItem.VideoItem) {
            putString("fragment", "1")
            putLong("video_time", mediaItem.duration)
            putInt("frame_rate", 60)
            putInt("picture_number", 0)
        } else if (mediaItem.type == MediaType.IMAGE && mediaItem is MediaItem.ImageItem) {
            putString("fragment", "0")
            putLong("video_time", 0)
            putInt("frame_rate", 0)
            putInt("picture_number", 1)
        }
    }
}
