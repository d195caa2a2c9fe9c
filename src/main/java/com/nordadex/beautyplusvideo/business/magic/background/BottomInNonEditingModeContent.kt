/*
 * Bundles the bottom panel's inputs so that one composable call can later render the
 * non-editing-mode layout, passing every stored value straight to BottomInNonEditingMode.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import preset.MagicPreset

internal class BottomInNonEditingModeContent(
    private val modifier: Modifier,
    private val paddingValues: PaddingValues,
    private val recommendedList: List<MagicPreset>,
    private val onRecommendedItemClick: (MagicPreset) -> Unit,
    private val onTextFiledDone: () -> Unit,
    private val editContentText: String,
    private val onEditContentChanged: (String) -> Unit
) {
    @Composable
    fun invoke() {
        // The call is positional, so the argument order must stay in step with
        // BottomInNonEditingMode's parameter order.
        BottomInNonEditingMode(modifier, paddingValues, recommendedList, onRecommendedItemClick, onTextFiledDone, editContentText, onEditContentChanged)
    }
}
