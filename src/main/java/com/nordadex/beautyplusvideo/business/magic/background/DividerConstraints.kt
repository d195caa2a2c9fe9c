/*
 * ConstraintLayout block that places a child after the given divider, from the divider's end to
 * the parent's end.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class DividerConstraints(private val divider: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(divider.end)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // The width stretches over exactly that gap, and the height follows the content.
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.wrapContent
    }
}
