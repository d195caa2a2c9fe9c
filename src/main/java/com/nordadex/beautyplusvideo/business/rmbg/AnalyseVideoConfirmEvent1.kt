/*
 * Fills an analytics event builder with the current task id, fixed page and source values, an
 * empty module id and a sub-function label.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import analytics.AnalyticsSource
import com.nordadex.konnect.analytics.core.EventBuilder

val AnalyseVideoConfirmEvent1: EventBuilder.() -> Unit = {
    putString("task_id", AnalyticsSource.taskId)
    putString("page_name", "首页")
    putString("module_id", "")
    putString("from", "首页功能区")
    putString("cut_sub_function_bar", "自动抠图:1")
}
