/*
 * Detects scroll direction by comparing the list position with the one saved on the previous call,
 * then saves the current position. Each call therefore both reads and updates the shared
 * last-scroll state.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal class IsScrollingForward(
    private val scrollState: LazyListState,
    private val lastScrollIndex: MutableState<Int>,
    private val lastScrollValue: MutableState<Int>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // On the same item the offsets are compared; on a different item only the indices are
        // compared. An unchanged position yields false.
        val isScrollingForward = when (this.lastScrollIndex.value == this.scrollState.firstVisibleItemIndex) {
            true -> this.scrollState.firstVisibleItemScrollOffset - this.lastScrollValue.value > 0
            false -> this.scrollState.firstVisibleItemIndex - this.lastScrollIndex.value > 0
        }

        this.lastScrollValue.value = this.scrollState.firstVisibleItemScrollOffset
        this.lastScrollIndex.value = this.scrollState.firstVisibleItemIndex

        return isScrollingForward
    }
}
