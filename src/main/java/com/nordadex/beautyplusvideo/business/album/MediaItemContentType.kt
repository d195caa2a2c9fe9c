/*
 * Turns a per-item content-type function into the index-based callback a lazy grid expects by
 * resolving each index through items.
 */
package com.nordadex.beautyplusvideo.business.album

class MediaItemContentType(
    private val contentType: (MediaItem) -> Any?,
    private val items: List<MediaItem>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
