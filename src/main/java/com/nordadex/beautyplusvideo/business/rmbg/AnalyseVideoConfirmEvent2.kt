/*
 * Writes the same fields as AnalyseVideoConfirmEvent1; only the cut_sub_function_bar value
 * differs, which is what tells the two events apart.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import analytics.AnalyticsSource
import com.nordadex.konnect.analytics.core.EventBuilder

val AnalyseVideoConfirmEvent2: EventBuilder.() -> Unit = {
    putString("task_id", AnalyticsSource.taskId)
    putString("page_name", "首页")
    putString("module_id", "")
    putString("from", "首页功能区")
    putString("cut_sub_function_bar", "自动抠视频:1")
}
