package com.nordadex.beautyplusvideo.business.onboarding

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints for the Onboarding "Next" bar.
 *
 * Anchors the bottom navigation bar to the very bottom of the screen.
 */
object NextBarConstraints : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Linking both start and end centres the bar horizontally, and the bottom link pins it
            // to the parent's bottom edge.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
