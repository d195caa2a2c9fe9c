/*
 * Fills the photo-click analytics event with the tab and the task id, fixed page, position, album
 * and module values, and the media format passed in as type.
 */
package com.nordadex.beautyplusvideo.business.album

import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.konnect.analytics.core.EventBuilder

private class AnalyticsPhotoClickLogger(
    private val tab: String,
    private val taskId: String,
    private val mediaItem: MediaItem,
    private val type: String
) :
    (EventBuilder) -> Unit {
    override fun invoke(logEvent: EventBuilder) = with(logEvent) {
        putString("from_tab", tab)
        putString("task_id", taskId)
        putString("page_name", "首页")
        // VIDEO maps to 1 and any other type to 2.
        putInt("media_type", if (mediaItem.type == MediaType.VIDEO) 1 else 2)
        putString("add_position", "全局")
        putString("from_album", "Recent")
        putString("module_id", "blank")
        putString("media_format", type)
    }
}
