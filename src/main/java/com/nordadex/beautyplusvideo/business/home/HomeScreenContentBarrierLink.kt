/*
 * A shared constraint block that centers a ConstraintLayout child horizontally in its parent and
 * pins it to the parent's top edge.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.constraintlayout.compose.ConstrainScope

object HomeScreenContentBarrierLink : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
