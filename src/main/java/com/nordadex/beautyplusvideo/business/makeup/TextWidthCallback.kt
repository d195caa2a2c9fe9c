/*
 * Layout callback that stores a node's measured pixel width in shared state for another composable
 * to read.
 */
package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

import kotlin.Unit

internal class TextWidthCallback(private val textWidth: MutableState<Int>) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        textWidth.value = layoutCoordinates.size.width
    }
}
