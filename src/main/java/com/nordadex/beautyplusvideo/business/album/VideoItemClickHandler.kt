/*
 * Click callback that launches a coroutine in the given scope to run VideoItemClickBody with the
 * selection check, item and click handler. invoke returns at once without waiting for that work.
 */
package com.nordadex.beautyplusvideo.business.album

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VideoItemClickHandler(
    private val coroutineScope: CoroutineScope,
    private val canSelect: suspend (MediaItem.VideoItem) -> Boolean,
    private val item: MediaItem.VideoItem,
    private val onClick: (MediaItem.VideoItem) -> Unit
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch(
            block = VideoItemClickBody(canSelect, item, onClick)
        )
    }
}
