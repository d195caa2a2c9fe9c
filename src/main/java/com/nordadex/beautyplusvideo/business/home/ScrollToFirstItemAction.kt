/*
 * Starts an animated scroll back to the first list item in the given coroutine scope. Invoke
 * returns at once, without waiting for the animation to finish.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToFirstItemAction(
    private val scope: CoroutineScope,
    private val scrollState: LazyListState,
) : () -> Unit {
    override fun invoke(): Unit {
        this.scope.launch {
            this@ScrollToFirstItemAction.scrollState.animateScrollToItem(0)
        }
    }
}
