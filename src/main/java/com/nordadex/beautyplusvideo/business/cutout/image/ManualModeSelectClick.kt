/*
 * Handles choosing manual mode: passes false to onAutoModeSelected, then logs videoedit_func_click
 * with the manual-mode event fields.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.compose.ui.text.input.AnalyticsGetter

internal class ManualModeSelectClick(
    private val onAutoModeSelected: (Boolean) -> Unit,
    private val taskId: String,
) : () -> Unit {
    override fun invoke() {
        onAutoModeSelected(false)
        AnalyticsGetter.get().logEvent("videoedit_func_click", ManualModeEventBuilder(taskId))
    }
}
