/*
 * Click action for the automatic acne item. Invoking it runs the optional change callback first
 * and then logs a videoedit_func_click analytics event with the task id, a fixed page name, the
 * edit source and the function label.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.ui.text.input.AnalyticsGetter
import com.nordadex.beautyplusvideo.composable.ToolBarType

/**
 *
 * 自动祛痘项的点击事件
 *
 */
class AcneEffectClick internal constructor(
    private val onAcneEffectChange: (() -> Unit)?,
    private val taskId: String,
    private val toolBarType: ToolBarType
) : () -> Unit {

    override fun invoke() {
        onAcneEffectChange?.invoke()

        AnalyticsGetter.get()
            .logEvent("videoedit_func_click") {
                putString(
                    "task_id",
                    taskId
                )
                putString(
                    "page_name",
                    "首页"
                )
                // Only ToolBarType.TOOL is logged as the image-editing source. Every other toolbar
                // type is logged as video editing.
                putString(
                    "from",
                    if (toolBarType == ToolBarType.TOOL) "图片编辑" else "视频编辑"
                )
                putString(
                    "edit_func",
                    "自动祛痘"
                )
            }
    }
}
