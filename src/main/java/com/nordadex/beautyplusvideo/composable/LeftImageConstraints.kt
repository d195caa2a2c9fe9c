/*
 * Centres an element vertically in its parent and ends it 15dp before guideline1, as a constraint
 * block that any ConstrainScope can run.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class LeftImageConstraints(
    private val guideline1: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerVerticallyTo(constrainScope.parent)
        constrainScope.end.linkTo(guideline1, 15.dp)
    }
}
