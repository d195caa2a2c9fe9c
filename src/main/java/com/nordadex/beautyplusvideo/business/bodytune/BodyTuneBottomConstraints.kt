/*
 * Constraint block that pins an element's bottom, start and end to its parent's edges, leaving its
 * top unconstrained.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.constraintlayout.compose.ConstrainScope

object BodyTuneBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
