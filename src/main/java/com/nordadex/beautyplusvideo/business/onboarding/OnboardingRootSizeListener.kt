package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

/**
 * Listener that updates the Onboarding root container size.
 *
 * This is used as a layout coordinates callback. It stores the
 * [IntSize] of the main root in Compose state.
 */
class OnboardingRootSizeListener(
    private val rootSize: MutableState<IntSize>
) : Function1<LayoutCoordinates, Unit> {


    /**
     * Stores the raw pixel size; readers convert it to dp with density before comparing it with dp
     * values.
     */
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        rootSize.value = layoutCoordinates.size
    }


}
