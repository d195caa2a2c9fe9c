/*
 * Ties tipsCover to the parent's top edge and between its start and end; with no bottom link, its
 * height is left to its own measurement.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintSetAnimation2TipsConver : Function1<ConstrainScope, Unit>{
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
