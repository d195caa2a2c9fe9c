/*
 * Reports whether one formula's card sits in its row with the card's center inside the row's
 * measured width.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

internal class FormulaNeedPlayLambda(
    private val rowState: LazyListState,
    private val formula: FormulaTagEntity.FormulaInfoEntity,
    private val lazyRowSize: MutableState<IntSize>
) : () -> Boolean {

    // True while the center of this formula's item lies inside the row's visible width
    override operator fun invoke(): Boolean {
        var formulaNeedPlay = false
        for (item in rowState.layoutInfo.visibleItemsInfo) {
            // Both tests compare the center, which is offset plus half the size. With size 200 in
            // a 1000-wide row, offset -90 (center 10) passes and offset -110 (center -10) fails.
            // If no visible item matches, the result is false.
            if ((("item" + formula.id) == item.key) &&
                (item.offset > (-item.size / 2f)) &&
                ((item.offset + item.size / 2f) < lazyRowSize.value.width)
            ) {
                formulaNeedPlay = true
            }
        }
        return formulaNeedPlay
    }
}
