/*
 * Renders the lower menu inside a lazy list item: a fixed grid built by
 * HomeScreenContentFeatureCell, then a card with every feature from index primaryCount onward. The
 * column's measured height goes to recommendedStartOffset on each size change. Its opacity is read
 * from menuAlphaProvider when the column composes. Grid cells and card items both receive
 * onItemClick, so every click ends there with the chosen feature. The card count is
 * featureList.size minus primaryCount, which relies on featureList holding at least primaryCount
 * entries.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.nordadex.androidx.ui.compose.layout.FixedGrid
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.utils.toStringId

/**
 * Displays the lower section of the menu, containing:
 * - The grid of the primary features.
 * - The grid function card with the remaining features.
 */
class PrimaryFeatureSection(
    private val recommendedStartOffset:(lastRowHeight:Int)->Unit,
    private val menuAlphaProvider:()-> Float,
    private val topPadding:Float,
    private val primaryCount:Int,
    private val featureList:List<FeatureRepository.Feature>,
    private val onItemClick:(feature: FeatureRepository.Feature)->Unit,
){

    /**
    Draws the lower part of the menu - the grid of the primary features and the grid function card with the remaining features, separated by spacers.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // The lambda is remembered with recommendedStartOffset as its key, so the same size
        // listener is kept across recompositions. The height it reports includes the spacers as
        // well as the grid and the card.
        Column(
            modifier = Modifier
                .onSizeChanged(remember(recommendedStartOffset) { { size: IntSize -> recommendedStartOffset(size.height) } })
                .alpha(menuAlphaProvider())
        ) {
            // The top gap is 44 plus topPadding, in dp; for example, a topPadding of 20 gives
            // 64.dp.
            Spacer(modifier = Modifier.height((44 + topPadding).dp))
            //美颜分类列表
            FixedGrid(
                rowCount = primaryCount,
                columnCount = primaryCount,
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 0.dp)
                    .padding(horizontal = 16.dp),
                arrangement = Arrangement.spacedBy(10.dp)
            ) { HomeScreenContentFeatureCell(featureList, onItemClick, 0)(it) }

            Spacer(modifier = Modifier.height(12.dp))
            //大功能卡片
            GridFunctionCard(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                featureListCount = featureList.size - primaryCount
            ) { index ->
                ConstraintLayout(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .fillMaxWidth()
                ) {
                    // The card index skips past the primary features: with primaryCount 4 and 10
                    // features, the card gets 6 items, and index 0 reads featureList[4].
                    val feature = featureList[primaryCount + index]
                    val (itemRef, dividerRef, spareRef) = createRefs()
                    Box(modifier = Modifier.constrainAs(itemRef) { centerTo(parent) }) {
                        // The click lambda is remembered with onItemClick and feature as keys, so
                        // it is rebuilt only when one of them changes.
                        GridFunctionItem(
                            feature.iconid.toStringId(),
                            feature.key.toStringId(),
                            remember(onItemClick, feature) { { onItemClick(feature) } }
                        )
                    }
                    // No divider after the last item of each row of four
                    if ((index + 1) % 4 != 0) {
                        // Indices 3, 7 and 11 give (index + 1) % 4 == 0 and get no divider; index
                        // 0 gets a divider pinned to the cell's end edge and centred vertically.
                        Divider(
                            modifier = Modifier
                                .height(16.dp)
                                .width(0.5.dp)
                                .constrainAs(dividerRef) {
                                    end.linkTo(parent.end)
                                    centerVerticallyTo(parent)
                                },
                            color = AppTheme.colors.divider
                        )
                    }
                }
            }
            // A bottom gap of 12.dp closes the section below the card and is included in the
            // height sent to recommendedStartOffset.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

}
