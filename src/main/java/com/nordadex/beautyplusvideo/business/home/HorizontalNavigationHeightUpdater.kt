/*
 * Stores the measured height of the horizontal navigation into shared state, which the alpha
 * calculations subtract from the recommended scroll value.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class HorizontalNavigationHeightUpdater(
    private val horizontalNavigationHeight: MutableState<Int>,
) : (IntSize) -> Unit {
    override fun invoke(
        size: IntSize,
    ) {
        horizontalNavigationHeight.value = size.height
    }
}
