/*
 * Constraint block for the motion background, stretched horizontally from guideline1 toward the
 * right image and centered vertically in the parent.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class AltMotionBgConstraints(
    private val guideline1: ConstraintLayoutBaseScope.VerticalAnchor,
    private val rightImg: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerVerticallyTo(constrainScope.parent)
        constrainScope.start.linkTo(guideline1)
        // Anchors to the right image's absolute left edge with a (-16).dp margin; the width set
        // below fills the span these two links leave.
        constrainScope.end.linkTo(rightImg.absoluteLeft, (-16).dp)
        constrainScope.width = Dimension.fillToConstraints
    }
}
