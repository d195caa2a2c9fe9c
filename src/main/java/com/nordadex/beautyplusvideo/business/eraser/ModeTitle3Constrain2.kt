/*
 * Constrains an element so it sits horizontally centred in its parent, with its bottom edge
 * attached to the parent's bottom edge.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.constraintlayout.compose.ConstrainScope

internal object ModeTitle3Constrain2 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(
            constrainAs.parent
        )

        constrainAs.bottom.linkTo(
            constrainAs.parent.bottom
        )
    }
}
