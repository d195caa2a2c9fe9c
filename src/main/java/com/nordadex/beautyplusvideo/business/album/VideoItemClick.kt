/*
 * Calls onClick with the video only after the suspending canSelect check returns true; otherwise
 * the click is dropped silently.
 */
package com.nordadex.beautyplusvideo.business.album

suspend fun VideoItemClick(
    canSelect: suspend (MediaItem.VideoItem) -> Boolean,
    item: MediaItem.VideoItem,
    onClick: (MediaItem.VideoItem) -> Unit,
) {
    if (canSelect.invoke(item)) {
        onClick(item)
    }
}
