/*
 * Turns a content-type function over effect parts into an index-based one by looking up
 * items[index]; an out-of-range index throws.
 */
package com.nordadex.beautyplusvideo.business.facetune

class FacialAreaPageContentType(
    private val contentType: (FacialEffectPart) -> Any?,
    private val items: List<FacialEffectPart>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val facePart = items[index]
        return contentType(facePart)
    }
}
