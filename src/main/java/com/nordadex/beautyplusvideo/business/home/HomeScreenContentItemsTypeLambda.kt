/*
 * Gives null as the content type for every row. It still reads items[index], so an invalid index
 * throws.
 */
package com.nordadex.beautyplusvideo.business.home

internal class HomeScreenContentItemsTypeLambda(items: List<FormulaGroup>) : (Int) -> Any? {
    private val items = items

    public override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
