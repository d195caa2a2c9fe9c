/*
 * Composable label showing the tune progress as text, shifted horizontally to follow a thumb
 * position held in Compose state. Its measured width is written back into textWidth, which the
 * offset reads to center the label on that position.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.style.AppTheme

class TuneButtonTextLambda(private val tuneButtonProgress: Int,private val textWidth:MutableState<Int>,
                         private val density: Density,private val thumbOffset:MutableState<Float>): @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Example: a thumb at 120 px and a 41 px label give 120 − 20 = 100 px, converted to dp,
        // because the half width uses integer division. The width arrives only through
        // onGloballyPositioned, so centering first uses textWidth's current value and is corrected
        // once the stored width changes.
        Text(
            text = tuneButtonProgress.toString(),
            modifier = Modifier.onGloballyPositioned { textWidth.value = it.size.width }
                .offset(
                    // centers the label above the seek bar thumb
                    x = with(density) { thumbOffset.value.toDp() } - with(density) {
                        (textWidth.value / 2).toDp()
                    }
                ),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            color = AppTheme.colors.textColor,
        )
    }
}
