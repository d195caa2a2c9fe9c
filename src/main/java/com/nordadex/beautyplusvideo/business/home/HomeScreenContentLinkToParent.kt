/*
 * A shared constraint block that centers a ConstraintLayout child both horizontally and vertically
 * within its parent.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.constraintlayout.compose.ConstrainScope

object HomeScreenContentLinkToParent : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerTo(constrainAs.parent)
    }

}
