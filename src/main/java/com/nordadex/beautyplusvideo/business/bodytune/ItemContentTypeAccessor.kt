/*
 * Turns a per-item content-type function into an index-based one by looking up items[p1].
 */
package com.nordadex.beautyplusvideo.business.bodytune

class ItemContentTypeAccessor(
    private val contentType: (BodyTuneEnum) -> Any?,
    private val items: List<BodyTuneEnum>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
