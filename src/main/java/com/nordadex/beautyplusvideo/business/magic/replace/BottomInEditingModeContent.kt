/*
 * Captures every argument for the BottomInEditingMode composable and passes them on when invoked
 * from a composable context. The class keeps no state of its own. Each value is fixed at
 * construction, so a new slider progress, mode or selection needs a new instance.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class BottomInEditingModeContent(
    private val modifier: Modifier,
    private val progressCallback: (Int, Float) -> Unit,
    private val onSliderThumbPressed: (Boolean) -> Unit,
    private val onAutoModeSelected: (Boolean) -> Unit,
    private val onDaubModeSelected: (Boolean) -> Unit,
    private val onEditConfirm: () -> Unit,
    private val isAutoModeSelected: Boolean,
    private val isDaubLeftSelected: Boolean,
    private val leftProgress: Float,
    private val rightProgress: Float,
) {
    @Composable
    operator fun invoke() {
        // The edit-confirm callback is passed to BottomInEditingMode under the parameter name
        // onDaubConfirm.
        BottomInEditingMode(
            modifier = modifier,
            progressCallback = progressCallback,
            onSliderThumbPressed = onSliderThumbPressed,
            onAutoModeSelected = onAutoModeSelected,
            onDaubModeSelected = onDaubModeSelected,
            onDaubConfirm = onEditConfirm,
            isAutoModeSelected = isAutoModeSelected,
            isDaubLeftSelected = isDaubLeftSelected,
            leftProgress = leftProgress,
            rightProgress = rightProgress
        )
    }
}
