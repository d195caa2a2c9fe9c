package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity

/**
 * A nested scroll connection that triggers an action when the user attempts to fling 
 * beyond the last page of the Onboarding pager.
 */
class PagerEndOverscrollConnection(
    private val pagerState: PagerState,
    private val pages: List<@Composable () -> Unit>,
    private val onEnd: () -> Unit
) : NestedScrollConnection {

    override suspend fun onPreFling(available: Velocity): Velocity {
        // A negative x velocity is a leftward swipe, which moves toward later pages.
        val isTryingFlingRight = available.x < 0f
        val isLastPage = pagerState.targetPage == pages.size - 1
        val isAtLastPageStable = pagerState.currentPage == pages.size - 1 &&
                pagerState.settledPage == pages.size - 1
        val isNotScrolling = !pagerState.isScrollInProgress

        // onEnd fires only when all four checks hold. No velocity is consumed here, so the pager
        // still receives the whole fling.
        if (isTryingFlingRight && isLastPage && isAtLastPageStable && isNotScrolling) {
            onEnd()
        }
        return super.onPreFling(available)
    }

}
