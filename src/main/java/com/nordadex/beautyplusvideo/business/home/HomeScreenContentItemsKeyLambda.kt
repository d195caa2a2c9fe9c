/*
 * Turns a key function over (index, group) into a lookup by index alone, reading the group from
 * items.
 */
package com.nordadex.beautyplusvideo.business.home

internal class HomeScreenContentItemsKeyLambda(key: (Int, FormulaGroup) -> Any, items: List<FormulaGroup>) : (Int) -> Any {
    private val key = key
    private val items = items

    public override fun invoke(index: Int): Any {
        val item = items[index]
        return key(index, item)
    }
}
