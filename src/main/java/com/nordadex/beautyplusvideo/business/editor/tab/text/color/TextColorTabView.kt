/*
 * Builds a text-color editing panel with a title bar, a horizontal palette of round color swatches
 * and an opacity slider, stacked top to bottom. The caller owns all state. It passes in the
 * selected color, the palette and the alpha, and it receives taps and slider changes through
 * callbacks, so nothing changes on screen until the caller supplies new values. When the selected
 * color changes, the palette scrolls so that swatch is visible and, if possible, centered.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.color

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.tab.TabPageTitle
import com.nordadex.beautyplusvideo.composable.SeekBarWithIndicator
import com.nordadex.beautyplusvideo.data.repository.template.TextColor
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Every parameter has a default so the preview can call this with no arguments. The default color
 * is remembered so the same instance survives recomposition and does not retrigger the palette's
 * scroll effect.
 */
@Composable
fun TextColorTabView(
    onCloseClick: () -> Unit = {},
    onConfirmClick: () -> Unit = {},
    selectedTextColor: TextColor = remember { TextColor() },
    textColors: List<TextColor> = listOf(),
    onColorSelected: (TextColor) -> Unit = {},
    currentAlpha: Float? = null,
    onCurrentAlphaChanged: (Float) -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 关闭按钮
        TabPageTitle(
            titleRes = R.string.copy_color,
            onConfirmClick = onConfirmClick,
            onCloseClick = onCloseClick
        )

        FixedColorSelector(selectedTextColor, textColors, onColorSelected)

        // A null alpha still shows the label, but the slider itself is left out.
        AlphaSlider(currentAlpha, onCurrentAlphaChanged)
    }
}

/**
 * Selection is matched with isSameColor, not identity, so a selected value from elsewhere still
 * highlights the matching palette entry.
 */
@Composable
fun FixedColorSelector(selectedTextColor: TextColor, textColors: List<TextColor>, onColorSelected: (TextColor) -> Unit) {
    // 色板
    val lazyRowState = rememberLazyListState()
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = lazyRowState,
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each 29dp box holds a 26dp swatch. The selected box is scaled by 1.1, and its 2dp accent
        // ring fills the whole box, so the ring sits just outside the swatch. Clicks have no
        // ripple indication.
        itemsIndexed(textColors) { _, item ->
            Box(Modifier.size(29.dp).scale(if (selectedTextColor.isSameColor(item)) 1.1f else 1f), contentAlignment = Alignment.Center) {
                // 颜色块
                Surface(
                    modifier = Modifier.size(26.dp).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onColorSelected.invoke(item) },
                    shape = CircleShape,
                    color = item.toColor(),
                    border = BorderStroke(1.dp, color = AppTheme.colors.borderColor.copy(alpha = 0.1f)),
                    content = {},
                )
                // 选中效果
                if (selectedTextColor.isSameColor(item)) {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        shape = CircleShape,
                        color = Color.Transparent,
                        border = BorderStroke(2.dp, color = AppTheme.colors.accentColor),
                        content = {},
                    )
                }
            }
        }
    }

    // Keyed on the selected color, so it runs after the first composition and again only when the
    // selection changes.
    LaunchedEffect(selectedTextColor) {
        // A color that is not in the palette gives -1, and then no scrolling happens.
        val index = textColors.indexOfFirst { item -> item.isSameColor(selectedTextColor) }
        if (index != -1) {
            val itemInfo = lazyRowState.layoutInfo.visibleItemsInfo.find { it.index == index }
            if (itemInfo != null) {
                // The viewport center is taken as half the end offset. For example, with an end
                // offset of 400, the center is 200. A swatch at offset 300 with size 29 has its
                // center at 14 + 300 = 314 (integer division), so the row scrolls by 114 px.
                val center = lazyRowState.layoutInfo.viewportEndOffset / 2
                val childCenter = itemInfo.size / 2 + itemInfo.offset
                val offset = childCenter - center
                lazyRowState.animateScrollBy(offset.toFloat())
            } else {
                // An off-screen swatch is jumped to without animation and lands at the start of
                // the row, not in the center.
                lazyRowState.scrollToItem(index)
            }
        }
    }
}

@Composable
fun AlphaSlider(currentAlpha: Float?, onAlphaChange: (Float) -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp), verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start
    ) {
        Box(
            Modifier.size(width = 64.dp, height = 32.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                R.string.copy_opacity,
                color = AppTheme.colors.textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        }
        Spacer(Modifier.width(8.dp))
        // Nothing is drawn here when alpha is null, which keeps the slider from showing a made-up
        // value.
        currentAlpha?.let {
            // Alpha becomes a whole percent by truncation: 0.456 gives 45 and "45%". Changes go
            // back as progress / 100, so 45 is reported as 0.45.
            SeekBarWithIndicator(
                onEffectChange = {
                    onAlphaChange(it.progress / 100f)
                },
                currentProgress = (it * 100).toInt(),
                indicatorTextContent = "${(it * 100).toInt()}%",
            )
        }
    }
}

/**
 * Uses every default, so it shows an empty palette and no slider, only the title and the opacity
 * label.
 */
@Composable
@Preview
fun TextColorTabView_Preview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 40.dp),
        contentAlignment = Alignment.TopStart
    ) {
        TextColorTabView()
    }
}
