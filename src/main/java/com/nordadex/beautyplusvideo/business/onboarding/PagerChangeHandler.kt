package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.runtime.MutableState

/**
 * Listener that handles changes in the Onboarding pager selection.
 *
 * Receives the new page index, updates the local [selectPagerIndex] 
 * state and invokes the [onPagerChange] observer.
 */
class PagerChangeHandler(
    private val onPagerChange: (Int) -> Unit,
    private val selectPagerIndex: MutableState<Int>
) : Function1<Int, Unit> {

    override fun invoke(index: Int) {
        // Local state is updated before the observer runs, so an observer reading selectPagerIndex
        // already gets the new index.
        selectPagerIndex.value = index
        onPagerChange(index)
    }
    
}
