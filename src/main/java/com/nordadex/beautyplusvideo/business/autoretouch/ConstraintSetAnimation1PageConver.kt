/*
 * Places pageConver across the parent's width and hangs its top from the parent's bottom edge with
 * a -155 dp margin, the same figure as ConstraintSetAnimation1's guideline.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstraintSetAnimation1PageConver : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.bottom, -155.dp)
    }
}
