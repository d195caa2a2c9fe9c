/*
 * Widens an image-item click to the general media-item handler, so image cells report through the
 * same onMediaItemClick.
 */
package com.nordadex.beautyplusvideo.business.album

private class MediaItemGridViewImageClick(
    private val onMediaItemClick: (MediaItem) -> Unit
): (MediaItem.ImageItem) -> Unit {

    override fun invoke(item: MediaItem.ImageItem) {
        onMediaItemClick(item)
    }
}
