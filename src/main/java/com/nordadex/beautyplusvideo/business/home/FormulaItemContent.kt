/*
 * Draws one formula card inside a row and decides whether its preview should play. Two derived
 * states are chained. The formula's own centered-in-row check feeds a combined check, which also
 * needs the group flag and both lists to be idle. FormulaCard receives only the combined value.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.nordadex.beautyplusvideo.business.makeup.trackItemImpression
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.utils.ColorUtils

@Composable
internal fun LazyItemScope.FormulaItemContent(
    items: List<FormulaTagEntity.FormulaInfoEntity>,
    index: Int,
    rowState: LazyListState,
    ratioModifier: Modifier,
    lazyRowSize: MutableState<IntSize>,
    scrollState: LazyListState,
    groupNeedPlay: State<Boolean>,
    onItemViewed: (FormulaTagEntity.FormulaInfoEntity) -> Unit,
    formulaDataKeeper: FormulaGroupList,
) {
    val formula = items[index]
    // remember has no key, so the lambda keeps the formula this slot first saw. The row keys its
    // slots by id, so a slot keeps a single formula.
    val formulaNeedPlay = remember {
        derivedStateOf(
            FormulaNeedPlayLambda(
                rowState = rowState,
                formula = formula,
                lazyRowSize = lazyRowSize
            )
        )
    }
    // If the hex string converts to null, the color falls back to the theme's light color.
    // Otherwise the converted value is turned into an Int and read as a packed ARGB color.
    var bgColor = ColorUtils.convertHexColor(formula.bg_color)?.let {
        androidx.compose.ui.graphics.Color(it.toInt())
    } ?: AppTheme.colors.lightColors

    val isNeedPlay by remember {
        derivedStateOf(
            IsNeedPlayLambda(
                scrollState = scrollState,
                rowState = rowState,
                groupNeedPlay = groupNeedPlay,
                formulaNeedPlay = formulaNeedPlay
            )
        )
    }
    trackItemImpression(("item" + formula.id),
        lazyListState = rowState, onItemViewed = { onItemViewed(formula) })

    FormulaCard(
        modifier = ratioModifier.clip(RoundedCornerShape(8.dp))
            .background(bgColor)
            .clickable {
                formulaDataKeeper.onFormulaClickListener(formula)
            },
        formula,
        isNeedPlay,
    )
}
