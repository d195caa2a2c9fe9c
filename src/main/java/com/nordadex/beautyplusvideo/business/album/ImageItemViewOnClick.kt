/*
 * Handles a tap on an image item by first awaiting the suspending canSelect check and forwarding
 * the item to onClick only when it returns true. The check runs in a coroutine launched on the
 * given scope, so invoke returns at once and onClick runs later.
 */
package com.nordadex.beautyplusvideo.business.album

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ImageItemViewOnClick(
    private val coroutineScope: CoroutineScope,
    private val canSelect: suspend (MediaItem.ImageItem) -> Boolean,
    private val item: MediaItem.ImageItem,
    private val onClick: (MediaItem.ImageItem) -> Unit
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            if (canSelect(item)) {
                onClick(item)
            }
        }
    }
}
