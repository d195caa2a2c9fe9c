/*
 * Reports whether a group's row, found in the outer list by the "group" plus id key, has its
 * center below the given line offset and above the content height.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class GroupNeedPlayLambda(
    private val scrollState: LazyListState,
    private val group: FormulaGroup,
    private val visibleLineOffset: Int,
    private val contentSize: MutableState<IntSize>
) : () -> Boolean {

    // True while the center of the group's row lies between the visible line and the content's bottom
    override operator fun invoke(): Boolean {
        var groupNeedPlay = false
        for (item in scrollState.layoutInfo.visibleItemsInfo) {
            // With a line at 100 and a row size of 400, offset -90 gives center 110 and passes.
            // Offset -110 gives center 90 and fails.
            if (item.key == "group" + group.formulaTagEntity.id &&
                item.offset > visibleLineOffset - item.size / 2f &&
                ((item.offset + item.size / 2f) < contentSize.value.height)
            ) {
                groupNeedPlay = true
            }
        }
        return groupNeedPlay
    }
}
