/*
 * Pins the bottomConver layer to the parent's bottom edge and spans it between the parent's start
 * and end; it holds no state, so a single object serves every call.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintSetAnimation1BottomConver : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
