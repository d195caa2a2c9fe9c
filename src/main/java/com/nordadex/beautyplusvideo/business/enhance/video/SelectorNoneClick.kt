/*
 * Turns a click into a selection change: each invocation reports SelectedState.None to the stored
 * onSelectorChanged callback.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.composable.SelectedState

internal class SelectorNoneClick(
    private val onSelectorChanged: (SelectedState) -> Unit
) : Function0<Unit> {

    override fun invoke() {
        onSelectorChanged(SelectedState.None)
    }
}
