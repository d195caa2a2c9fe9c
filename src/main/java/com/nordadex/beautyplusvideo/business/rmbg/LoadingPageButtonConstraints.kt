/*
 * Constraint block that places an element between the end of the exit reference and the start of
 * the button container, centred vertically in the parent. The two references are fixed at
 * construction and are read each time the block runs.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class LoadingPageButtonConstraints(private val exit: ConstrainedLayoutReference, private val buttonContainer: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(anchor = exit.end)
            end.linkTo(anchor = buttonContainer.start)
            centerVerticallyTo(other = parent)
            // The width follows the gap between the two anchors, so it shrinks when either
            // neighbour grows, while the height wraps content.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
