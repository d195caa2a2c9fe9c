/*
 * Stretches an element from the end of verticalSpacer to the parent's end. Its top and bottom are
 * linked to the parent, so content with wrapped height is centred vertically.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class VerticalSpacerConstraints(private val verticalSpacer: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            end.linkTo(anchor = parent.end)
            start.linkTo(anchor = verticalSpacer.end)
            top.linkTo(anchor = parent.top)
            bottom.linkTo(anchor = parent.bottom)
            // The width tracks the gap, so widening or moving verticalSpacer narrows this element.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
