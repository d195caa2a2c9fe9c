/*
 * Adapts a per-item key function to the index-based key that lazy lists expect.
 */
package com.nordadex.beautyplusvideo.business.home

internal class FormulaItemsKeyLambda<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {

    override operator fun invoke(index: Int): Any {
       return key(items[index])
    }
}
