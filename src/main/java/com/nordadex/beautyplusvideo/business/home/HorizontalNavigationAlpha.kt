/*
 * Computes the horizontal navigation's fade-in alpha from the list's scroll position. The target
 * distance is the recommended-section scroll value minus the navigation's own height.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal class HorizontalNavigationAlpha(
    private val scrollState: LazyListState,
    private val recommendedScrollValue: MutableState<Int>,
    private val horizontalNavigationHeight: MutableState<Int>,
) : () -> Float {
    // Fades the navigation in over the second half of the distance to the recommended section.
    override fun invoke(): Float {
        val recommended = this.recommendedScrollValue.value -
            this.horizontalNavigationHeight.value
        val index = this.scrollState.firstVisibleItemIndex
        val offset = this.scrollState.firstVisibleItemScrollOffset

        return when {
            // Once any later item leads the list, the threshold has been passed, so the navigation
            // is fully opaque.
            index == 0 -> {
                when {
                    offset < recommended / 2.0F -> 0.0F
                    // With recommended 200: offset 100 gives 0, offset 150 gives 0.5, and offset
                    // 200 gives 1.
                    offset >= recommended / 2.0F && offset <= recommended -> (offset - recommended / 2.0F) / (recommended / 2.0F)
                    else -> 1.0F
                }
            }
            else -> 1.0F
        }
    }
}
