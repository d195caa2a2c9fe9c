/*
 * Draws the effect strength number as a small label that follows the seek bar thumb. After layout,
 * the label's measured width is written into textWidth. SeekBarProgressListener writes the thumb's
 * pixel position into thumbOffset. Both are Compose states, so a change to either recomposes the
 * label and moves it.
 */
package com.nordadex.beautyplusvideo.business.facetune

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
import com.nordadex.beautyplusvideo.business.makeup.TextWidthCallback
import com.nordadex.beautyplusvideo.style.AppTheme

class EffectProgressText(
    val effectProgress: Int,
    val textWidth: MutableState<Int>,
    val density: Density,
    val thumbOffset: MutableState<Float>
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Observer that stores the measured text width, remembered per textWidth state, so widths
        // never go to a stale state.
        val widthObserver = remember(textWidth) { TextWidthCallback(textWidth) }
        Text(
            effectProgress.toString(),
            Modifier.onGloballyPositioned(widthObserver).offset(
                x = with(density) { thumbOffset.value.toDp() - (textWidth.value / 2).toDp() }
            ),
            color = AppTheme.colors.textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
