/*
 * Centres an element vertically in its parent and starts it 5dp after guideline2, with no end
 * link, so its width stays its own wrapped content.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class RightImageConstraints(
    private val guideline2: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(guideline2, 5.dp)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
