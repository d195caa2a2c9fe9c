/*
 * A selection listener that ignores every SelectedState it receives, acting as a no-op callback.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.composable.SelectedState

internal object VideoEnhanceSelectionListener6 : (SelectedState) -> Unit {
    override fun invoke(it: SelectedState) {
    }
}
