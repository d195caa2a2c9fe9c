/*
 * Writes each reported size into the shared MutableState, so composables reading that state
 * recompose with the new size.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class HomeScreenViewScreenSizeUpdater(screenSize: MutableState<IntSize>) : (IntSize) -> Unit {
    private val screenSize = screenSize

    override fun invoke(size: IntSize) {
        screenSize.value = size
    }
}
