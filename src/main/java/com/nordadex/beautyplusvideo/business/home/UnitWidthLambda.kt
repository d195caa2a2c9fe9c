/*
 * Derives a width in dp from the current content width.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

internal class UnitWidthLambda(
    private val density: Density,
    private val contentSize: MutableState<IntSize>
) : () -> Dp {

    fun computeUnitWidth(): Float {
        // Converts pixels to dp, subtracts 40 dp and divides by 2.54. For example, 1080 px at
        // density 3 is 360 dp, which gives (360 - 40) / 2.54 ≈ 126 dp.
        return (with(density) { contentSize.value.width.toDp() }.value - 16 - 24) / 2.54f
    }

    override operator fun invoke(): Dp {
        return Dp(computeUnitWidth())
    }
}
