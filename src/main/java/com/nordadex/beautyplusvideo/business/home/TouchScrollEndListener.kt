/*
 * Touch callback that marks the scroll as user-driven on each press down. It always returns false,
 * reporting the event as not handled.
 */
package com.nordadex.beautyplusvideo.business.home

import android.view.MotionEvent
import androidx.compose.runtime.MutableState

internal class TouchScrollEndListener(
    private val isScrollEndByUser: MutableState<Boolean>,
) : (MotionEvent) -> Boolean {
    override fun invoke(
        event: MotionEvent,
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            isScrollEndByUser.value = true
        }
        return false
    }
}
