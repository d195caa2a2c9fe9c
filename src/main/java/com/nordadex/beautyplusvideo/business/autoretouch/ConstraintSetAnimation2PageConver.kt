/*
 * Places pageConver across the parent's width and hangs its top from the parent's bottom edge,
 * offset by the contentBottomPadding given at construction.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstraintSetAnimation2PageConver(private val contentBottomPadding : Float) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Float.dp reads the caller's number as dp, not pixels; with 0f the top sits exactly on
        // the parent's bottom edge.
        constrainAs.top.linkTo(constrainAs.parent.bottom, contentBottomPadding.dp)
    }
}
