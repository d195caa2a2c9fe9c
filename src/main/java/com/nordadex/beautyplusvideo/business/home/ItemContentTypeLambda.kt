/*
 * Turns a list index into a content type by fetching the item at that index and passing it to the
 * given function; an out-of-range index fails in the list lookup.
 */
package com.nordadex.beautyplusvideo.business.home

internal class ItemContentTypeLambda(
    private val contentType: (obj: Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
