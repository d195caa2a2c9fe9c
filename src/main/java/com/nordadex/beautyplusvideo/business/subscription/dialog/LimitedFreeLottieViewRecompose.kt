/*
 * Stores a modifier and play flag, then renders LimitedFreeLottieView with both whenever the
 * instance is invoked from composition.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class LimitedFreeLottieViewRecompose(
    private val modifier: Modifier,
    private val play: Boolean,
) {
    @Composable
    operator fun invoke() {
        LimitedFreeLottieView(
            modifier = modifier,
            play = play,
        )
    }
}
