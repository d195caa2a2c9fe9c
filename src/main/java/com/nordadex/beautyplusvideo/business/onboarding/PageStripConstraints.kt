package com.nordadex.beautyplusvideo.business.onboarding

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints for the Onboarding page strip.
 *
 * Anchors the strip to the top of the container and fills remaining vertical space
 * while wrapping its content horizontally.
 */
object PageStripConstraints : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Start and end links centre the wrap-content width; the height follows the vertical
            // constraints rather than the content.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
            width = Dimension.wrapContent
        }
    }
}
