/*
 * Renders the pro tip banner with the given free-trial click callback; the animation scope passed
 * in is not used.
 */
package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal class FreeTrialContent(
    private val onClickFreeTrial: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        ProTipBanner(onClickFreeTrial)
    }
}
