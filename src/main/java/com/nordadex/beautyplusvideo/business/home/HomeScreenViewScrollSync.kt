/*
 * Brings a lazy list back to item 0, animated while scrolling forward and instantly otherwise. It
 * suspends, so it must be called from a coroutine.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState

internal suspend fun scrollToTopOrFirst(
    isScrollingForward: State<Boolean>,
    scrollState: LazyListState,
    recommendedScrollValue: MutableState<Int>,
    horizontalNavigationHeight: MutableState<Int>
) {
    if (isScrollingForward.value) {
        // The pixel offset into item 0 is recommendedScrollValue minus horizontalNavigationHeight,
        // so 300 − 120 gives 180.
        scrollState.animateScrollToItem(
            0,
            recommendedScrollValue.value - horizontalNavigationHeight.value
        )
    } else {
        scrollState.scrollToItem(0)
    }
}
