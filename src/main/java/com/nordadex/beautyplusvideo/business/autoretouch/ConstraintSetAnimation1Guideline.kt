/*
 * Constrains toolCover across the parent's width, with its bottom tied to the guideline passed in
 * instead of a parent edge.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class ConstraintSetAnimation1Guideline(private val guideLine1: ConstraintLayoutBaseScope.HorizontalAnchor) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // The -12 dp margin offsets the bottom from that guideline; ConstraintSetAnimation1 builds
        // it 155 dp from the parent's bottom.
        constrainAs.bottom.linkTo(guideLine1, -12.dp)
    }
}
