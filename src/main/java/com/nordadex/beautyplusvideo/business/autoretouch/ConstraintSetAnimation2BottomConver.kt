/*
 * Same constraints as ConstraintSetAnimation1BottomConver: bottomConver is pinned to the parent's
 * bottom edge and spans between the parent's start and end.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintSetAnimation2BottomConver: Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
