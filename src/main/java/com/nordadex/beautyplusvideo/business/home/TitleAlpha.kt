/*
 * Fades the title out over the first 12dp of scrolling, and keeps it at 0 once another item leads
 * the list.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class TitleAlpha(
    private val scrollState: LazyListState,
    private val density: Density,
) : () -> Float {
    override fun invoke(): Float = when {
        this.scrollState.firstVisibleItemIndex == 0 -> {
            val endSwitchValue = with(this.density) { 12.dp.roundToPx() }

            // The offset is capped at the threshold, so alpha falls linearly to 0 and never below.
            // For example, at density 3 the threshold is 36px, and offset 18 gives 0.5.
            1 - (((this.scrollState.firstVisibleItemScrollOffset).coerceAtMost(maximumValue = endSwitchValue)).toFloat() / endSwitchValue)
        }
        else -> 0.0F
    }
}
