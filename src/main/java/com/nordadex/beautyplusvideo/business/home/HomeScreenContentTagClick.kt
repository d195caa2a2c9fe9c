/*
 * A shared handler that takes a FormulaInfoEntity and does nothing with it.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

object HomeScreenContentTagClick : (FormulaTagEntity.FormulaInfoEntity) -> Unit {

    override fun invoke(tag: FormulaTagEntity.FormulaInfoEntity) {
    }

}
