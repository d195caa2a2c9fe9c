/*
 * Adapts a per-item content type function to the index-based form that lazy lists take.
 */
package com.nordadex.beautyplusvideo.business.home

internal class FormulaItemsContentTypeLambda<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {

    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
