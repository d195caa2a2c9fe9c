/*
 * Builds the payload for a makeup item click: the current task id, fixed module, position and
 * sucai_name values, and the mId given at construction as sucai_id.
 */
package com.nordadex.beautyplusvideo.business.makeup

import analytics.AnalyticsSource
import com.nordadex.konnect.analytics.core.EventBuilder

private class ClickItemLogger(private val mId: String) : (EventBuilder) -> Unit {
    override fun invoke(p: EventBuilder) {
        p.putString("task_id", AnalyticsSource.taskId)
        p.putString("from_module", "视频编辑")
        p.putString("position", "首页")
        p.putString("sucai_name", "妆容")
        p.putString("sucai_id", mId)
    }
}
