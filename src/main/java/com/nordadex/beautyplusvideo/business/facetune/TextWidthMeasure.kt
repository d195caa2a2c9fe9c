/*
 * Stores a layout's measured width, in pixels, in shared mutable state, so readers of that state
 * recompose when it changes.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class TextWidthMeasure(
    private val textWidth: MutableState<Int>,
) : (LayoutCoordinates) -> Unit {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        textWidth.value = layoutCoordinates.size.width
    }
}
