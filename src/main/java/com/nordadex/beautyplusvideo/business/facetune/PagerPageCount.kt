/*
 * Returns the number of facial areas on each call; an empty list gives zero.
 */
package com.nordadex.beautyplusvideo.business.facetune

class PagerPageCount(
    private val facialAreas: List<FacialArea>
) : Function0<Int>{
    override fun invoke(): Int {
        return facialAreas.size
    }
}
