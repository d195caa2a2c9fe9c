/*
 * Pins a composable to the parent's bottom edge and centers it horizontally between start and end.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.constraintlayout.compose.ConstrainScope

object BottomConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
