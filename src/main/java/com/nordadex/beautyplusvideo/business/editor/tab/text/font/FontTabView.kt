/*
 * Shows a three-column grid of fonts for the text editor, with a title bar that has close and
 * confirm actions. Each cell draws the font's icon, its download state and, for users without a
 * subscription, a pro tag on fonts that are not free. Taps pass the chosen entity to
 * onFontSelected, and the cell whose mId matches selectedFontId gets a border. One grid state
 * drives the grid itself, the impression tracking and the effect that scrolls the selected font
 * into view.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.font

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.tab.TabPageTitle
import com.nordadex.beautyplusvideo.business.makeup.trackGridItemImpression
import com.nordadex.beautyplusvideo.composable.DownloadStatusView
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaInfoEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextFontEntity
import com.nordadex.beautyplusvideo.style.AppTheme

@Composable
fun FontTabView(
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit,
    textFontData: FontStateHolder.FontListState,
    isSubscriber: Boolean = false,
    selectedFontId: String = "",
    onFontSelected: (TextFontEntity) -> Unit = {},
    onItemViewed: (BaseFormulaInfoEntity<*>) -> Unit = {}
) {
    // This state is shared by the grid, by trackGridItemImpression and by the scroll effect below,
    // so all three see the same visible items.
    val gridState = rememberLazyGridState()
    
    Column(Modifier.fillMaxSize().background(AppTheme.colors.panelBackground)) {
        TabPageTitle(
            titleRes = R.string.copy_text_font,
            onCloseClick = onCloseClick,
            onConfirmClick = onConfirmClick
        )
        // With Fixed(3), each row holds three cells, so index 7 sits in row 2, column 1, counting
        // from zero.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            // Cells are keyed by mId, so each mId in fontList must be unique, because Compose lazy
            // grids throw when two items share a key.
            items(
                count = textFontData.fontList.size,
                key = { featureIndex ->
                    textFontData.fontList[featureIndex].mId
                }
            ) { fontIndex ->
                val fontEntity = textFontData.fontList[fontIndex]
                // Each cell passes its mId and the shared grid state so the tracker can tell when
                // this cell is on screen and then call onItemViewed for the entity.
                trackGridItemImpression(fontEntity.mId, gridState) {
                    onItemViewed(fontEntity)
                }
                // The Box lets the pro tag overlap the top-end corner of the font cell instead of
                // taking layout space.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    FontItemView(
                        modifier = Modifier
                            .fillMaxSize()
                            .aspectRatio(2.5f)
                            .padding(horizontal = 3.5.dp, vertical = 2.5.dp),
                        textFontEntity = fontEntity,
                        isSelected = fontEntity.mId == selectedFontId,
                        onFontSelected = {
                            onFontSelected(fontEntity)
                        }
                    )
                    // The tag shows only when both hold: the user has no subscription and the
                    // entity reports it is not free.
                    if(!isSubscriber && !fontEntity.isFree()){
                        Image(
                            painter = painterResource(R.drawable.ic_pro_tag_1),
                            modifier = Modifier
                                .height(10.dp)
                                .width(18.dp)
                                .align(Alignment.TopEnd),
                            contentDescription = null,
                        )
                    }
                }
            }
        }

        // Scroll to the selected font when it is not currently visible
        LaunchedEffect(textFontData, selectedFontId) {
            // indexOfFirst gives -1 when no font has this mId, for example on an empty list or an
            // unmatched id, and then no scroll happens.
            val selectedIndex = textFontData.fontList.indexOfFirst { it.mId == selectedFontId }
            // For example, if items 0 to 11 are visible and the selected font is at index 20, the
            // grid jumps to item 20; if it is at index 5, nothing moves.
            if (selectedIndex != -1 && gridState.layoutInfo.visibleItemsInfo.none { it.index == selectedIndex }) {
                gridState.scrollToItem(selectedIndex)
            }
        }
    }
}

/**
 * Draws one font cell as a rounded Surface with the icon and the download state stacked on top of
 * it.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun FontItemView(
    modifier: Modifier,
    textFontEntity: TextFontEntity,
    isSelected: Boolean,
    onFontSelected: () -> Unit
) {
    Box(
        modifier = modifier
    ) {
        // The interaction source is remembered so it survives recomposition, and null indication
        // below turns off the ripple on tap.
        val interactionSource = remember { MutableInteractionSource() }
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(1.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) {
                    onFontSelected()
                },
            shape = RoundedCornerShape(8.dp),
            border = if (isSelected) BorderStroke(1.5.dp, AppTheme.colors.selectedBorder) else null,
        ) {
            GlideImage(
                model = textFontEntity.icon,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
            )
            // Status: 1 = downloading, 0 = not downloaded, 2 = downloaded
            DownloadStatusView(
                Modifier.fillMaxSize(), if (textFontEntity.isDownloading) {
                    // isDownloading is checked first, so an entity that is downloading shows state
                    // 1 whatever isDownloaded says.
                    1
                } else if (!textFontEntity.isDownloaded) {
                    0
                } else {
                    2
                }
            )
        }
    }
}
