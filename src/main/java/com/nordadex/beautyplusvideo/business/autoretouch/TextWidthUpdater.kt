/*
 * Layout callback that copies the measured pixel width of the laid-out element into shared state.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class TextWidthUpdater(private val textWidth: MutableState<Int>) : (LayoutCoordinates) -> Unit {

    override fun invoke(size: LayoutCoordinates) {
        textWidth.value = size.size.width
    }
}
