/*
 * Writes the reported recommended-section scroll position into shared state, which the alpha,
 * visibility and scroll-to-top logic read.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.MutableState

internal class RecommendedScrollValueUpdater(
    private val recommendedScrollValue: MutableState<Int>,
) : (Int) -> Unit {
    override fun invoke(
        it: Int,
    ) {
        recommendedScrollValue.value = it
    }
}
