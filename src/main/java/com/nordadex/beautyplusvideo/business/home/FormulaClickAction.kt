/*
 * Wraps one formula and its FormulaGroupList as a no-argument callback that passes a click on that
 * formula to onFormulaClickListener.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

internal class FormulaClickAction(private val formulaDataKeeper:FormulaGroupList,private val formula: FormulaTagEntity.FormulaInfoEntity): () -> Unit {
    override fun invoke() {
        formulaDataKeeper.onFormulaClickListener(formula)
    }
}
