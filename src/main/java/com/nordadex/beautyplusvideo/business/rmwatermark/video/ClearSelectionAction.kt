/*
 * No-argument callback that clears the selection by reporting SelectedState.None to the wrapped
 * selector-change handler.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import com.nordadex.beautyplusvideo.composable.SelectedState

private class ClearSelectionAction(
    private val onSelectorChanged: (SelectedState) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelectorChanged.invoke(SelectedState.None)
    }
}
