/*
 * Renders one group of the home list: a title, then a horizontal lazy row whose content comes from
 * FormulaGroupRowContent. The outer list calls invoke once per index. Each call remembers two
 * derived states for the item. GroupNeedPlayLambda combines the outer scroll state, the group, a
 * 138dp pixel threshold and the measured content size. UnitWidthLambda turns the content size into
 * the Dp used to size each tile. The row's own scroll state and measured size go down to the row
 * content, together with these states, the viewed-item callback and the shared FormulaGroupList.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

/**
 * items is indexed by outer list position. formulaDataKeeper is read only for its formulaGroups
 * size and is otherwise passed on to the row content.
 */
internal class HomeScreenContentItemsIndexedLambda(items: List<FormulaGroup>, density: Density, formulaDataKeeper: FormulaGroupList, scrollState: LazyListState, contentSize: MutableState<IntSize>, onItemViewed: (FormulaTagEntity.FormulaInfoEntity) -> Unit) {
    private val items = items
    private val density = density
    private val formulaDataKeeper = formulaDataKeeper
    private val scrollState = scrollState
    private val contentSize = contentSize
    private val onItemViewed = onItemViewed

    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        // index must lie within items, or this throws.
        val group = this.items[index]
        val spaceHeightPadding = 16.dp

        // A 16dp gap sits above each group's title.
        Spacer(modifier = Modifier.height(spaceHeightPadding))

        // Converted at the current density, so 138dp at density 2.0 gives 276 px.
        val playThresholdPx = with(density) {
            138.dp.roundToPx()
        }

        // remember has no keys, so the lambda keeps the group, threshold and states captured on
        // this item's first composition. derivedStateOf recomputes only when the states it reads
        // change.
        val groupNeedPlay = remember {
            derivedStateOf(GroupNeedPlayLambda(scrollState, group, playThresholdPx, contentSize))
        }

        val unitWidth = remember {
            derivedStateOf(UnitWidthLambda(density, contentSize))
        }

        val secs = group.img_ratio.split(":")
        // img_ratio is read as "w:h", and a value without a colon falls back to 1:1. A non-numeric
        // part makes toInt throw. For "9:16" the tile width is unitWidth and aspectRatio 0.5625
        // makes its height unitWidth × 16/9. For "16:9" or "1:1" the height is unitWidth instead.
        val ratio = if (secs.size > 1) Pair(secs[0].toInt(), secs[1].toInt()) else Pair(1, 1)

        // Portrait items get a fixed width, the others a fixed height.
        val itemModifier = (if (ratio.first < ratio.second) Modifier.width(unitWidth.value) else Modifier.height(unitWidth.value))
            .aspectRatio(ratio.first.toFloat() / ratio.second)

        Column {
            Text(
                group.formulaTagEntity.name,
                Modifier.padding(start = spaceHeightPadding),
                AppTheme.getColors().primaryText,
                fontSize = 20.sp,
                fontWeight = FontWeight.Light,
            )
            Spacer(modifier = Modifier.height(spaceHeightPadding))
            // This item's horizontal scroll position, kept across recompositions of the item.
            val rowState = rememberLazyListState()
            // Written by onSizeChanged only after the row is measured, so it is 0×0 during the
            // first composition.
            val rowSize = remember { mutableStateOf(IntSize(0, 0)) }
            LazyRow(
                modifier = Modifier.onSizeChanged { rowSize.value = it },
                state = rowState,
                contentPadding = PaddingValues(horizontal = spaceHeightPadding),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                content = FormulaGroupRowContent(group, rowState, itemModifier, rowSize, scrollState, groupNeedPlay, onItemViewed, formulaDataKeeper),
            )
        }
        // Adds an extra 16dp gap after the last group only. The last group is found from
        // formulaDataKeeper's list size, not from the size of items.
        if (index == this.formulaDataKeeper.formulaGroups.size - 1) {
            Spacer(modifier = Modifier.height(spaceHeightPadding))
        }
    }
}
