package com.nordadex.beautyplusvideo.composable

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The font sizes an [AutoResizeText] may take, from [max] down to [min] by [step] (always 0.5sp).
 * Built in place of FontSizeRange.java, the decompiled form of this class (its TextUnit fields
 * packed into longs), which Kotlin callers cannot construct by parameter name.
 */
data class FontSizeRange(val min: TextUnit, val max: TextUnit) {
    val step: TextUnit = DEFAULT_STEP

    init {
        // Equal or reversed bounds throw, for example min 12 with max 12.
        require(min.value < max.value) { "min should be less than max, $this" }
        require(step.value > 0f) { "step should be greater than 0, $this" }
    }

    companion object {
        val DEFAULT_STEP: TextUnit = 0.5.sp
    }
}
