/*
 * Selector that returns a media item's type value unchanged, typed as Any.
 */
package com.nordadex.beautyplusvideo.business.album

private class MediaItemGridViewTypeSelector: (MediaItem) -> Any {

    override fun invoke(item: MediaItem): Any {
        return item.type
    }
}
