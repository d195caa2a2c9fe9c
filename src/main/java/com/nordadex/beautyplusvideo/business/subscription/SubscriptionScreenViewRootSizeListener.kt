/*
 * Copies each reported layout size, in pixels, into shared state so that composables reading it
 * recompose when it changes.
 */
package com.nordadex.beautyplusvideo.business.subscription

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

private class SubscriptionScreenViewRootSizeListener(
    private val rootSize: MutableState<IntSize>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        rootSize.value = layoutCoordinates.size
    }
}
