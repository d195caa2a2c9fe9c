/*
 * Singleton callback that accepts a SelectedState and discards it without effect.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.composable.SelectedState

internal object PreviewSelectionChanged : (SelectedState) -> Unit {
    override fun invoke(it: SelectedState) {}
}
