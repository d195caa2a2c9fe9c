/*
 * Constraint block that pins a child to the parent's start with a 16 dp margin and places its top
 * 16 dp below the edit-mode bottom guideline, with no end or bottom link.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class MagicBackgroundScreenViewKtMagicBackgroundScreenView6141(
    private val bottomGuideLineInEdit: ConstraintLayoutBaseScope.HorizontalAnchor,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start, margin = 16.dp)
            top.linkTo(bottomGuideLineInEdit, margin = 16.dp)
        }
    }
}
