/*
 * Widens a video-item click to the general media-item handler, so video cells report through the
 * same onMediaItemClick.
 */
package com.nordadex.beautyplusvideo.business.album

private class MediaItemGridViewVideoClick(
    private val onMediaItemClick: (MediaItem) -> Unit
): (MediaItem.VideoItem) -> Unit {

    override fun invoke(item: MediaItem.VideoItem) {
        onMediaItemClick(item)
    }
}
