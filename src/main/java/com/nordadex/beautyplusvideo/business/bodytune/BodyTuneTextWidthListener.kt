/*
 * Layout callback that writes the element's measured pixel width into shared state, so readers of
 * that state get the latest width.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class BodyTuneTextWidthListener(
    private val textWidth: MutableState<Int>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        textWidth.value = layoutCoordinates.size.width
    }
}
