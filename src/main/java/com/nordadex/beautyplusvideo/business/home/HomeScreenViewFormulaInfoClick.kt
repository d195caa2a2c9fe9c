/*
 * A click handler for a formula info entity that accepts the entity and ignores it.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

internal object HomeScreenViewFormulaInfoClick : (FormulaTagEntity.FormulaInfoEntity) -> Unit {
    public override fun invoke(it: FormulaTagEntity.FormulaInfoEntity) {
    }
}
