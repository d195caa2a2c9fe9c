/*
 * Media-item callback that accepts any MediaItem and performs no action.
 */
package com.nordadex.beautyplusvideo.business.album

object AlbumView2: (MediaItem) -> Unit {
    override fun invoke(it: MediaItem) {

    }
}
