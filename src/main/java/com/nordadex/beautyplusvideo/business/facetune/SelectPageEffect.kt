/*
 * Animates the pager to the page of the selected facial area; must run inside a coroutine.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.compose.foundation.pager.PagerState

class SelectPageEffect(
    private val pagerState: PagerState,
    private val selectedFacialArea: FacialArea,
) {

    suspend operator fun invoke() {
        pagerState.animateScrollToPage(selectedFacialArea.index())
    }
}
