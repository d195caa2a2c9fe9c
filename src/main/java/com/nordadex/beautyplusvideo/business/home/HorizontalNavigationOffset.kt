/*
 * Turns the available navigation alpha into a vertical offset for the horizontal navigation, so
 * its position and its fade stay in step.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.util.lerp

internal class HorizontalNavigationOffset(
    private val availableNavigationAlpha: State<Float>,
) : (Density) -> IntOffset {
    // Slides the navigation down from 100px above its place as it fades in.
    override fun invoke(
        density: Density,
    ): IntOffset {
        val startOffset = IntOffset(
            x = 0,
            y = -100,
        )
        val endOffset = IntOffset(
            x = 0,
            y = 0,
        )
        val alpha = this.availableNavigationAlpha.value

        // Each axis is interpolated separately, and lerp on Ints rounds the result. Alpha 0 gives
        // y -100, alpha 0.5 gives y -50 and alpha 1 gives y 0, while x stays 0.
        return IntOffset(
            x = lerp(
                start = startOffset.x,
                stop = endOffset.x,
                fraction = alpha,
            ),
            y = lerp(
                start = startOffset.y,
                stop = endOffset.y,
                fraction = alpha,
            ),
        )
    }
}
