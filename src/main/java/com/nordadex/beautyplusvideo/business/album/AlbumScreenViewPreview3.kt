/*
 * Empty media-item callback that ignores its argument and does nothing.
 */
package com.nordadex.beautyplusvideo.business.album

object AlbumScreenViewPreview3: (MediaItem) -> Unit {
    override fun invoke(it: MediaItem) {

    }
}
