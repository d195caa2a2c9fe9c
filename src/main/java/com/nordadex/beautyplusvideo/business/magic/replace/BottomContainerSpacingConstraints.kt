/*
 * Places a composable 16dp in from the parent's start and 8dp above the bottom container's top;
 * with no end or top link and no size set, it keeps its own measured size.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomContainerSpacingConstraints(
    private val bottomContainer: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start, 16.dp)
        constrainScope.bottom.linkTo(bottomContainer.top, 8.dp)
    }
}
