/*
 * Wraps a VideoItemView call in a composable function object that captures every argument at
 * construction. Each invocation renders the view with those fixed values, so a changed selection
 * list, limit or multi-select flag needs a new instance.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.runtime.Composable

class VideoItemViewRebuilder(
    private val item: MediaItem.VideoItem,
    private val canSelect: suspend (MediaItem.VideoItem) -> Boolean,
    private val onClick: (MediaItem.VideoItem) -> Unit,
    private val currentSelectedList: List<MediaItem>,
    private val maxSelectCount: Int,
    private val enableMultiSelect: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VideoItemView(
            item = item,
            canSelect = canSelect,
            onClick = onClick,
            currentSelectedList = currentSelectedList,
            maxSelectCount = maxSelectCount,
            enableMultiSelect = enableMultiSelect
        )
    }
}
