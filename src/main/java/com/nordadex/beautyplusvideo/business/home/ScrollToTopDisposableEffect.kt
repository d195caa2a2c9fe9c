/*
 * Builds a Compose disposable-effect result whose work runs only on disposal. Nothing happens when
 * the effect is entered: the outer callable just hands its states to a ScrollToTopEffect. On
 * dispose, if the list is still inside the first item's region above the navigation threshold,
 * scrollToTopBlock is launched in the supplied scope and the user-scroll flag is cleared.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToTopDisposableEffect(
    private val isFirstItemVisible: State<Boolean>,
    private val scope: CoroutineScope,
    private val isScrollingForward: State<Boolean>,
    private val scrollState: LazyListState,
    private val recommendedScrollValue: MutableState<Int>,
    private val horizontalNavigationHeight: MutableState<Int>,
    private val isScrollEndByUser: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    class ScrollToTopEffect(
        private val isFirstItemVisible: State<Boolean>,
        private val scope: CoroutineScope,
        private val isScrollingForward: State<Boolean>,
        private val scrollState: LazyListState,
        private val recommendedScrollValue: MutableState<Int>,
        private val horizontalNavigationHeight: MutableState<Int>,
        private val isScrollEndByUser: MutableState<Boolean>,
    ) : DisposableEffectResult {
        override fun dispose() {
            // The flag is read at dispose time, so the check uses the scroll position when the
            // effect leaves, not when it was created.
            if (isFirstItemVisible.value) {
                // The block receives the direction state and both threshold inputs, so it sees
                // their values when it runs rather than when it was launched.
                scope.launch(
                    block = scrollToTopBlock(
                        isScrollingForward = isScrollingForward,
                        scrollState = scrollState,
                        recommendedScrollValue = recommendedScrollValue,
                        horizontalNavigationHeight = horizontalNavigationHeight,
                    ),
                )
                // Cleared right after launching, not when the launched block finishes.
                // TouchScrollEndListener sets it back to true on the next press down.
                isScrollEndByUser.value = false
            }
        }
    }

    /**
     * Each invocation creates a new ScrollToTopEffect holding the same shared state objects.
     */
    override fun invoke(
        effectScope: DisposableEffectScope,
    ): DisposableEffectResult = ScrollToTopEffect(
        isFirstItemVisible = isFirstItemVisible,
        scope = scope,
        isScrollingForward = isScrollingForward,
        scrollState = scrollState,
        recommendedScrollValue = recommendedScrollValue,
        horizontalNavigationHeight = horizontalNavigationHeight,
        isScrollEndByUser = isScrollEndByUser,
    )
}
