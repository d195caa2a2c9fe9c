/*
 * Turns a list index into a key by applying the key function to the item at that index; a bad
 * index throws in the list lookup.
 */
package com.nordadex.beautyplusvideo.business.home

internal class ItemKeyLambda(
    private val key: (obj: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
