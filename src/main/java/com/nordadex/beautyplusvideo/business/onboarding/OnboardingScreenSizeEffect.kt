package com.nordadex.beautyplusvideo.business.onboarding

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/**
 * Handles dynamic size calculation for Onboarding elements like videos and containers.
 *
 * Based on the root layout size this effect:
 * 1. Determines if the device is in a "small screen" mode (based on aspect ratio).
 * 2. Calculates heights for the pager video and the subscription video.
 * 3. Sets the bottom offset of the "Next" bar when not in small screen mode.
 */
class OnboardingScreenSizeEffect(
    private val density: Density,
    private val rootSize: MutableState<IntSize>,
    private val isSmallScreen: MutableState<Boolean>,
    private val pagerVideoHeight: MutableState<Dp>,
    private val subsContainerHeight: MutableState<Dp>,
    private val subsVideoHeight: MutableState<Dp>,
    private val nextBarBottom: MutableState<Dp>
) {


    suspend operator fun invoke() {

        // Nothing is computed until the root has a measured size; a zero height would make the
        // ratio meaningless.
        if (rootSize.value.width > 0 && rootSize.value.height > 0) {
            val aspectRatio = (rootSize.value.width * 1.0f / rootSize.value.height)
            // Ratios above 0.56, roughly 9:16, count as small screens. For example, 1080x1800
            // gives 0.6, which counts as small.
            if (aspectRatio > 0.56f) {
                isSmallScreen.value = true
                // Small screens reserve 180 dp under the pager video and tall ones 250 dp. Both
                // subtract subsContainerHeight for the subscription video.
                pagerVideoHeight.value = with(density) { rootSize.value.height.toDp() } - 180.dp
                subsVideoHeight.value = with(density) { rootSize.value.height.toDp() } - subsContainerHeight.value
            }else {
                isSmallScreen.value = false
                pagerVideoHeight.value = with(density) { rootSize.value.height.toDp() } - 250.dp
                subsVideoHeight.value = with(density) { rootSize.value.height.toDp() } - subsContainerHeight.value
                // nextBarBottom is only ever set here, so a later small-screen pass leaves it at
                // 44 dp.
                nextBarBottom.value = 44.dp
            }
        }
        Log.d("lyddd", "subsContainerHeight:${subsContainerHeight.value}" )
    }

}
