/*
 * Wraps a modifier and a play flag in an object whose composable invoke passes both, unchanged, to
 * LimitedFreeLottieView under its fully qualified name.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class LimitedFreeLottieViewContent(
    private val modifier: Modifier,
    private val play: Boolean
) {
    @Composable
    operator fun invoke() {
        com.nordadex.beautyplusvideo.business.subscription.dialog.LimitedFreeLottieView(
            modifier = modifier,
            play = play
        )
    }
}
