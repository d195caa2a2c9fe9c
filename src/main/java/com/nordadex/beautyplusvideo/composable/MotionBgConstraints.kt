package com.nordadex.beautyplusvideo.composable

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * The start-state counterpart of AltMotionBgConstraints: the background runs from 16dp inside the
 * left image's right edge to guideline2, so it overlaps the left image.
 */
internal class MotionBgConstraints(
    private val leftImg: ConstrainedLayoutReference,
    private val guideline2: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerVerticallyTo(constrainScope.parent)
        constrainScope.start.linkTo(leftImg.absoluteRight, (-16).dp)
        constrainScope.end.linkTo(guideline2)
        constrainScope.width = Dimension.fillToConstraints
    }
}
