/*
 * True only while the first item is on top and scrolled less than the recommended scroll value
 * minus the navigation height. For example, 500 minus 80 gives a 420px threshold.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal class IsFirstItemVisible(
    private val scrollState: LazyListState,
    private val recommendedScrollValue: MutableState<Int>,
    private val horizontalNavigationHeight: MutableState<Int>,
) : () -> Boolean {
    override fun invoke(): Boolean = this.scrollState.firstVisibleItemIndex == 0 && this.scrollState.firstVisibleItemScrollOffset <
        this.recommendedScrollValue.value -
        this.horizontalNavigationHeight.value
}
