/*
 * Fills the space above the given bottom container: its top links to the parent's top, its bottom
 * to the container's top, and its sides to the parent's sides.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BottomContainerFillConstraints(
    private val bottomContainer: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.linkTo(top = constrainScope.parent.top, bottom = bottomContainer.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // Without fillToConstraints the element would keep its own measured size and sit centred
        // between these links instead of stretching to them.
        constrainScope.width = Dimension.fillToConstraints; constrainScope.height = Dimension.fillToConstraints
    }
}
