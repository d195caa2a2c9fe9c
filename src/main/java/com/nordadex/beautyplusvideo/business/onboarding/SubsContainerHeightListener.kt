package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

/**
 * Listener that updates the height of the Onboarding subscription container.
 *
 * Receives the container's size and stores its height in Compose state.
 */
class SubsContainerHeightListener(
    private val density: Density,
    private val subsContainerHeight: MutableState<Dp>
) : Function1<IntSize, Unit> {

    override fun invoke(size: IntSize) {
        // The height is converted from pixels to dp so it can be subtracted directly from dp
        // heights in the size effect.
        subsContainerHeight.value = with(density) { size.height.toDp() }
    }

}
