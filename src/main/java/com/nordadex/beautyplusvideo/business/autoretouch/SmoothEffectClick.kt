/*
 * Click action for the smoothing effect. It passes RetouchEffect.SMOOTH to the optional callback,
 * then logs videoedit_func_click with parameters that AutoRetouchScreenViewLambda7_3_1_1 builds
 * from the task id and toolbar type.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.ui.text.input.AnalyticsGetter
import com.nordadex.beautyplusvideo.composable.ToolBarType

class SmoothEffectClick(
    private val onClickEffectFunction: ((RetouchEffect) -> Unit)?,
    private val taskId: String,
    private val toolBarType: ToolBarType
) : () -> Unit {

    override fun invoke() {
        onClickEffectFunction?.invoke(RetouchEffect.SMOOTH)

        AnalyticsGetter.get().logEvent(
            "videoedit_func_click",
            AutoRetouchScreenViewLambda7_3_1_1(taskId, toolBarType)
        )
    }
}
