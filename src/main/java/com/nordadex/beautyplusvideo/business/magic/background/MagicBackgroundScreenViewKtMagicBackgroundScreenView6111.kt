/*
 * Constraint block for a ConstraintLayout child that spans vertically from the parent top to the
 * edit-mode bottom guideline and horizontally from parent start to parent end.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class MagicBackgroundScreenViewKtMagicBackgroundScreenView6111(
    private val bottomGuideLineInEdit: ConstraintLayoutBaseScope.HorizontalAnchor,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            linkTo(top = parent.top, bottom = bottomGuideLineInEdit)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints sets the width to the span between the start and end links rather
            // than the content width.
            width = Dimension.fillToConstraints
        }
    }
}
