/*
 * Selects RetouchEffect.AUTO_BEAUTY through the optional callback, then logs a
 * videoedit_func_click event whose fields AutoRetouchScreenViewLambda7_1_1_1 fills from taskId and
 * toolBarType.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.ui.text.input.AnalyticsGetter
import com.nordadex.beautyplusvideo.composable.ToolBarType

class AutoRetouchScreenViewLambda7_1_1(private val onClickEffectFunction: ((RetouchEffect) -> Unit)?, private val taskId: String, private val toolBarType: ToolBarType) :
    () -> kotlin.Unit {
    override fun invoke() {
        onClickEffectFunction?.invoke(RetouchEffect.AUTO_BEAUTY)
        // Only the callback call is null-guarded, so the event is logged even when no callback was
        // given.
        AnalyticsGetter.get().logEvent("videoedit_func_click",
                AutoRetouchScreenViewLambda7_1_1_1(taskId, toolBarType)
            )
    }
}
