package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.foundation.pager.PagerState

/**
 * Getter for the current page index of the Onboarding pager.
 */
class CurrentPageGetter(
    private val pagerState: PagerState
) : Function0<Int> {

    /**
     * Reads the state on every call instead of caching it, so callers always get the latest page.
     */
    override fun invoke(): Int {
        return pagerState.currentPage
    }

}
