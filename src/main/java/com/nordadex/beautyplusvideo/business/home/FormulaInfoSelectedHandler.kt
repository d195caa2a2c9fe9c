/*
 * A private no-op handler that accepts a formula info entity and does nothing with it.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

private object FormulaInfoSelectedHandler : (FormulaTagEntity.FormulaInfoEntity) -> Unit {
    override fun invoke(it: FormulaTagEntity.FormulaInfoEntity) {
    }

}
