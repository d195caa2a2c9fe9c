/*
 * Maps a list index to the key of the effect part there.
 */
package com.nordadex.beautyplusvideo.business.facetune

class FacialAreaPageItemsDefault2(
    private val key: (FacialEffectPart) -> Any,
    private val items: List<FacialEffectPart>,
) : Function1<Int, Any> {
    override fun invoke(it: Int): Any = key(items[it])
}
