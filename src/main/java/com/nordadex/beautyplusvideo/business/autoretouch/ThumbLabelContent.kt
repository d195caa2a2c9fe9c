/*
 * Composable that shows the current value for the effect in showPageStatus.first as medium 12sp
 * text in the theme text colour. On each layout, TextWidthUpdater stores the label's width in
 * textWidth. SeekProgressListener writes thumbOffset, which gives the x position. Both are Compose
 * states, so a change to either recomposes the label.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp

import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.style.AppTheme

import kotlin.Pair

internal class ThumbLabelContent(
    private val retouchEffectData: RetouchEffectData,
    private val showPageStatus: Pair<RetouchEffect?, Boolean>,
    private val textWidth: MutableState<Int>,
    private val density: Density,
    private val thumbOffset: MutableState<Float>
) : @Composable (BoxWithConstraintsScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val text = retouchEffectData.getValue(showPageStatus.first).toString()
        val color = AppTheme.colors.textColor
        val size = 12.sp
        val weight = FontWeight.Medium
        // Remembered per textWidth state so the same callback object is reused across
        // recompositions.
        val onLayout = remember(textWidth) { TextWidthUpdater(textWidth) }
        // Offset example: a thumb at 200 px with text 41 px wide halves by integer division to 20,
        // giving x = 180 px, then converted to dp. Before the first measurement, the previous
        // textWidth value is used.
        Text(
            text = text,
            modifier = Modifier
                .onGloballyPositioned(onLayout)
                .offset(
                    // centre the label horizontally over the thumb
                    x = with(density) { thumbOffset.value.toDp() - (textWidth.value / 2).toDp() },
                ),
            color = color,
            fontSize = size,
            fontWeight = weight
        )
    }
}
