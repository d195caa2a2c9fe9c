/*
 * Click action for automatic dark-circle removal. It reports RetouchEffect.DARK_CIRCLES to the
 * optional effect callback, then logs the same videoedit_func_click event shape as the acne
 * action, with its own function label.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.ui.text.input.AnalyticsGetter
import com.nordadex.beautyplusvideo.composable.ToolBarType

/**
 *
 * 自动祛黑眼圈点击事件
 *
 */
class DarkCirclesEffectClick internal constructor(
    private val onClickEffectFunction: ((RetouchEffect) -> Unit)?,
    private val taskId: String,
    private val toolBarType: ToolBarType
) : () -> Unit {

    override fun invoke() {
        // The callback runs before logging, so if it throws, no event is recorded. A null callback
        // goes straight to logging.
        onClickEffectFunction?.invoke(RetouchEffect.DARK_CIRCLES)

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
                putString(
                    "from",
                    if (toolBarType == ToolBarType.TOOL) "图片编辑" else "视频编辑"
                )
                putString(
                    "edit_func",
                    "自动祛黑眼圈"
                )
            }
    }
}
