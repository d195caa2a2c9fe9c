/*
 * Holds every argument ImageItemView needs and passes them through unchanged when invoke()
 * composes it. The selection list, maxSelectCount and enableMultiSelect are fixed when the
 * instance is built, so showing a changed selection or limit takes a new instance.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.runtime.Composable

private class ImageItemViewUpdate(
    private val item: MediaItem.ImageItem,
    private val canSelect: suspend (MediaItem.ImageItem) -> Boolean,
    private val onClick: (MediaItem.ImageItem) -> Unit,
    private val currentSelectedList: List<MediaItem>,
    private val maxSelectCount: Int,
    private val enableMultiSelect: Boolean,
) {

    @Composable
    fun invoke() {
        ImageItemView(
            item = item,
            canSelect = canSelect,
            onClick = onClick,
            currentSelectedList = currentSelectedList,
            maxSelectCount = maxSelectCount,
            enableMultiSelect = enableMultiSelect
        )
    }
}
