/*
 * Fills an analytics EventBuilder with the given task id plus three fixed labels, and only
 * edit_func differs from ManualModeEventBuilder.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import com.nordadex.konnect.analytics.core.EventBuilder

internal class AutoModeEventBuilder(private val taskId: String) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.putString("task_id", taskId)
        builder.putString("page_name", "首页")
        builder.putString("from", "图片编辑")
        builder.putString("edit_func", "智能抠图")
    }
}
