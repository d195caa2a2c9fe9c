package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class DensityDpLambda2(private val density: Density) : (Int) -> Int {
    override fun invoke(value: Int): Int {
        // The argument is ignored; the result is always 54dp in pixels.
        return with(density) { 54.dp.roundToPx() }
    }
}
