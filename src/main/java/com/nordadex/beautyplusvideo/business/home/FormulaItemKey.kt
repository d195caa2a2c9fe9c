/*
 * Builds the key "item" plus the formula id, apart from group keys.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

fun FormulaItemKey(it: FormulaTagEntity.FormulaInfoEntity):Any{
    return "item${it.id}"
}
