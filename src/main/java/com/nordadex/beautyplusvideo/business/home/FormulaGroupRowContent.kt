/*
 * Fills a horizontal lazy row with one card per entry in the group's material list, and serves as
 * the row's LazyListScope content block by implementing that function type as a class. Each
 * entry's key is "item" plus its id. FormulaNeedPlayLambda and the impression tracker look for
 * that same string, so all three must stay in step. The row, outer list and size states are passed
 * unchanged to every card.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

internal class FormulaGroupRowContent(
    private val group: FormulaGroup,
    private val rowState: LazyListState,
    private val ratioModifier: Modifier,
    private val lazyRowSize: MutableState<IntSize>,
    private val scrollState: LazyListState,
    private val groupNeedPlay: State<Boolean>,
    private val onItemViewed: (FormulaTagEntity.FormulaInfoEntity) -> Unit,
    private val formulaDataKeeper: FormulaGroupList
) : (LazyListScope) -> Unit {

    override operator fun invoke(lazyRowScope: LazyListScope) {
        val items: List<FormulaTagEntity.FormulaInfoEntity> = group.formulaTagEntity.materialList

        lazyRowScope.items(
            items.size,
            key = FormulaItemsKeyLambda({ ("item" + it.id) }, items),
            contentType = FormulaItemsContentTypeLambda({ null }, items),
            itemContent = { index ->
                FormulaItemContent(
                    items = items,
                    index = index,
                    rowState = rowState,
                    ratioModifier = ratioModifier,
                    lazyRowSize = lazyRowSize,
                    scrollState = scrollState,
                    groupNeedPlay = groupNeedPlay,
                    onItemViewed = onItemViewed,
                    formulaDataKeeper = formulaDataKeeper
                )
            }
        )
    }
}
