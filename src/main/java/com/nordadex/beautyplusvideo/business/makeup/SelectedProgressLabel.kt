/*
 * Draws the current progress value as a small label that tracks the seek bar thumb. The thumb's x
 * in pixels comes from thumbOffset, and the label's own measured width comes back through
 * TextWidthCallback into textWidth, so each layout pass can recentre it over the thumb.
 */
package com.nordadex.beautyplusvideo.business.makeup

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

@Composable
fun BoxWithConstraintsScope.SelectedProgressLabel(
    currentProgress: Int,
    textWidth: MutableState<Int>,
    density: Density,
    thumbOffset: MutableState<Float>
) {
    val text = currentProgress.toString()
    val color = AppTheme.colors.progressText
    val weight = FontWeight.SemiBold
    val size = 12.sp

    // The x offset is the thumb position minus half the text width, converted from px to dp via
    // density; a thumb at 300 px with a 40 px label gives 280 px.
    with(density) {
        Text(
            text = text,
            modifier = Modifier
                .onGloballyPositioned(
                    remember(textWidth) {
                        TextWidthCallback(
                            textWidth
                        )
                    }
                )
                .offset(
                    x = thumbOffset.value.toDp() - (textWidth.value / 2).toDp()
                ),
            color = color,
            fontSize = size,
            fontWeight = weight
        )
    }
}
