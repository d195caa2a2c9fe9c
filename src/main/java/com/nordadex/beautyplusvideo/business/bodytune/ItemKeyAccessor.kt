/*
 * Turns a per-item key function into an index-based one by looking up items[p1].
 */
package com.nordadex.beautyplusvideo.business.bodytune

class ItemKeyAccessor(
    private val key: (BodyTuneEnum) -> Any,
    private val items: List<BodyTuneEnum>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
