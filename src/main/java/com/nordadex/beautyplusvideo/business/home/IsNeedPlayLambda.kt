/*
 * Combines four conditions into one play flag: neither the outer list nor the row is scrolling,
 * and both the group check and the formula check hold.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

internal class IsNeedPlayLambda(
    private val scrollState: LazyListState,
    private val rowState: LazyListState,
    private val groupNeedPlay: State<Boolean>,
    private val formulaNeedPlay: State<Boolean>
) : () -> Boolean {

    override operator fun invoke(): Boolean {
        return !scrollState.isScrollInProgress && !rowState.isScrollInProgress && groupNeedPlay.value && formulaNeedPlay.value
    }
}
