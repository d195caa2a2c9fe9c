/*
 * Constraint block that pins a child to the parent's end with a 16 dp margin and places its top 8
 * dp below the non-edit bottom guideline. With no bottom link, its height follows its content.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class MagicBackgroundScreenViewKtMagicBackgroundScreenView6131(
    private val bottomGuideLineInNonEdit: ConstraintLayoutBaseScope.HorizontalAnchor,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(parent.end, margin = 16.dp)
            top.linkTo(bottomGuideLineInNonEdit, margin = 8.dp)
        }
    }
}
