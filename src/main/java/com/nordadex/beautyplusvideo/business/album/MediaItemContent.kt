/*
 * Renders one cell of the album grid: invoke looks up the item at the given index and passes it to
 * the image or video cell view, along with the shared selection list, the selection limit and the
 * batch-mode flag. Any other MediaItem subtype draws nothing. The click lambda is remembered with
 * onMediaItemClick as its key, so recompositions reuse it until the handler itself changes.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class MediaItemContent(
    private val items: List<MediaItem>,
    private val canSelect: suspend (MediaItem) -> Boolean,
    private val onMediaItemClick: (MediaItem) -> Unit,
    private val currentSelectedList: List<MediaItem>,
    private val maxSelectCount: Int,
    private val isInBatchAddMode: Boolean,
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items; an out-of-range index throws instead of drawing an
        // empty cell.
        val item = items[index]
        when (item) {
            is MediaItem.ImageItem -> {
                ImageItemView(
                    item,
                    canSelect = canSelect,
                    onMediaItemClick = remember(onMediaItemClick) { { onMediaItemClick(it) } },
                    currentSelectedList = currentSelectedList,
                    maxSelectCount = maxSelectCount,
                    enableMultiSelect = isInBatchAddMode,
                )
            }

            is MediaItem.VideoItem -> {
                VideoItemView(
                    item,
                    canSelect = canSelect,
                    onMediaItemClick = remember(onMediaItemClick) { { onMediaItemClick(it) } },
                    currentSelectedList = currentSelectedList,
                    maxSelectCount = maxSelectCount,
                    enableMultiSelect = isInBatchAddMode,
                )
            }

            else -> {
            }
        }
    }
}
