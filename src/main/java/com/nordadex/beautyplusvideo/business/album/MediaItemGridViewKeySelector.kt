/*
 * Key selector that returns a media item's id, so identity follows the id rather than list
 * position.
 */
package com.nordadex.beautyplusvideo.business.album

private class MediaItemGridViewKeySelector: (MediaItem) -> Any {

    override fun invoke(item: MediaItem): Any {
        return item.id
    }
}
