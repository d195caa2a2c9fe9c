package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.foundation.pager.PagerState

/**
 * Coroutine action for scrolling the Onboarding pager to the next page.
 *
 * This class acts as a suspendable lambda launched from the 'Next' bar.
 * It performs an animated scroll to the immediate subsequent page index.
 */
class OnboardingNextBarPageScroll(
    private val pagerState: PagerState
) {

    suspend operator fun invoke() {
        // Suspends until the animation ends. The target is one past currentPage as read at call
        // time.
        pagerState.animateScrollToPage(pagerState.currentPage + 1 )
    }

}
