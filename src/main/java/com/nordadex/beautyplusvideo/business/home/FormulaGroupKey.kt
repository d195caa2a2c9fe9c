/*
 * Builds the key "group" plus the tag id; index plays no part.
 */
package com.nordadex.beautyplusvideo.business.home

fun FormulaGroupKey(index:Int, item: FormulaGroup):Any{
    return "group${item.formulaTagEntity.id}"
}
