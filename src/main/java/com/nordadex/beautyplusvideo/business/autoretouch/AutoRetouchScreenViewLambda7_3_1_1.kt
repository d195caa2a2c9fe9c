/*
 * Fills an analytics event with four string fields: task_id from the caller, fixed page_name and
 * edit_func values, and a from value picked by toolBarType.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.konnect.analytics.core.EventBuilder

class AutoRetouchScreenViewLambda7_3_1_1(private val taskId: String, private val toolBarType: ToolBarType) :
    (EventBuilder) -> Unit {
    override fun invoke(thisLogEvent: EventBuilder) {
        thisLogEvent.putString("task_id", taskId)
        thisLogEvent.putString("page_name", "首页")
        // ToolBarType.TOOL gets the first label; every other toolbar type gets the second.
        thisLogEvent.putString("from", if(toolBarType == ToolBarType.TOOL) "图片编辑" else "视频编辑")
        thisLogEvent.putString("edit_func", "自动磨皮")
    }
}
