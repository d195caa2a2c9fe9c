/*
 * Stores the pixel width of a laid-out element in mutable state, replacing the previous value on
 * each layout.
 */
package com.nordadex.beautyplusvideo.business.trim

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

private class VideoTrimViewTextWidthLambda(private val textWidth: MutableState<Int>) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(p1: LayoutCoordinates) {
        this.textWidth.value = p1.size.width
    }

}
