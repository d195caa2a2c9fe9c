/*
 * Maps a list index to the key of the item at that position, e.g. index 2 yields key(items[2]); an
 * index outside the list throws.
 */
package com.nordadex.beautyplusvideo.business.album

private class MediaItemGridViewItems(
    private val key: (MediaItem) -> Any,
    private val items: List<MediaItem>
): (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
