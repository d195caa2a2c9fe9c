/*
 * Callback that passes a viewed formula item, unchanged, to the home screen's state holder.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

internal class ItemViewedListener(val `$receiver`: HomeScreen) :
    (FormulaTagEntity.FormulaInfoEntity) -> Unit {
    override fun invoke(t: FormulaTagEntity.FormulaInfoEntity) {
        `$receiver`.homeScreenStateHolder.onItemViewed(t)
    }
}
