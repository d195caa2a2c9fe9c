/*
 * Handles choosing automatic mode: it reports true to the mode callback, then logs a
 * videoedit_func_click event carrying this task id.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.compose.ui.text.input.AnalyticsGetter

internal class AutoModeSelectClick(
    private val onAutoModeSelected: (Boolean) -> Unit,
    private val taskId: String,
) : () -> Unit {
    override fun invoke() {
        onAutoModeSelected(true)
        AnalyticsGetter.get().logEvent("videoedit_func_click", AutoModeEventBuilder(taskId))
    }
}
