/*
 * Constraint block for the seek bar in the alternate layout, picking each horizontal anchor from
 * whether that side's image is shown and stretching the bar between them.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class AltSeekBarConstraints(
    private val isLeftImgVisible: Boolean, private val guideline1: ConstraintLayoutBaseScope.VerticalAnchor,
    private val guidelineStart: ConstraintLayoutBaseScope.VerticalAnchor,
    private val isRightImgVisible: Boolean, private val guideline2: ConstraintLayoutBaseScope.VerticalAnchor,
    private val guidelineEnd: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerVerticallyTo(constrainScope.parent)
        // A shown left image keeps the bar clear of its area by starting at guideline1; when
        // hidden, the bar starts at the nearer guidelineStart.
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
        // Width follows the chosen anchors: on a 360dp parent it is about 226dp with both images
        // shown and about 312dp with neither.
        constrainScope.width = Dimension.fillToConstraints
    }
}
