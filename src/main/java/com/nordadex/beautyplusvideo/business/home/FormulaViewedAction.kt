/*
 * Binds one formula to an onItemViewed callback, giving a no-argument action that reports that
 * formula as viewed each time it runs.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

internal class FormulaViewedAction(private val onItemViewed:(FormulaTagEntity.FormulaInfoEntity)->Unit,private val formula: FormulaTagEntity.FormulaInfoEntity): () -> Unit {
    override fun invoke() {
        onItemViewed(formula)
    }
}
