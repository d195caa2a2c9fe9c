/*
 * Passes every selection change unchanged to the wrapped handler; unlike the seek wrappers, this
 * handler is never null.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import com.nordadex.beautyplusvideo.composable.SelectedState

private class SelectorChangeListener(
    private val onSelectorChanged: (SelectedState) -> Unit,
) : (SelectedState) -> Unit {

    override fun invoke(selectedState: SelectedState) {
        onSelectorChanged.invoke(selectedState)
    }
}
