/*
 * Function object that ignores its argument and always returns null.
 */
package com.nordadex.beautyplusvideo.business.facetune

object FacialAreaPageItemsDefault1
    : Function1<Any?, Any?> {
    override fun invoke(it: Any?) = null
}
