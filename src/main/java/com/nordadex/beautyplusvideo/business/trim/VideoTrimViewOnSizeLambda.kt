package com.nordadex.beautyplusvideo.business.trim

import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

/**
 * Reads the State's value on every call, so the callback most recently stored in it receives the
 * size.
 */
private class VideoTrimViewOnSizeLambda(private val onValueChangeState: State<Function1<IntSize, Unit>>) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(p1: LayoutCoordinates) {
        onValueChangeState.value.invoke(p1.size)
    }

}
