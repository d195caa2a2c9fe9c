/*
 * Constraint block for the seek bar in AnimationConstraintSet: centered vertically, with each
 * horizontal end chosen by one visibility flag and the width stretched between them.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class SeekBarConstraints(
    private val isLeftImgVisible: Boolean, private val guideline1: ConstraintLayoutBaseScope.VerticalAnchor,
    private val guidelineStart: ConstraintLayoutBaseScope.VerticalAnchor,
    private val isRightImgVisible: Boolean, private val guideline2: ConstraintLayoutBaseScope.VerticalAnchor,
    private val guidelineEnd: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerVerticallyTo(constrainScope.parent)
        // With the left image shown, the bar starts at guideline1 (about 67dp in on a 360dp
        // parent); when hidden, it starts at guidelineStart (about 24dp in).
        if (isLeftImgVisible) {
            constrainScope.start.linkTo(guideline1)
        } else {
            constrainScope.start.linkTo(guidelineStart)
        }
        if (isRightImgVisible) {
            constrainScope.end.linkTo(guideline2)
        } else {
            constrainScope.end.linkTo(guidelineEnd)
        }
        constrainScope.width = Dimension.fillToConstraints
    }
}
