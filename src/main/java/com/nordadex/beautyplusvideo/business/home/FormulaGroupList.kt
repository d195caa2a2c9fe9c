/*
 * Holds a list of FormulaGroup items with a callback that takes a FormulaInfoEntity.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

class FormulaGroupList(
    val formulaGroups: List<FormulaGroup>,
    val onFormulaClickListener: (details: FormulaTagEntity.FormulaInfoEntity) -> Unit,
)
