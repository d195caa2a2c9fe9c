/*
 * A constraint block that centres the constrained element both horizontally and vertically within
 * its parent layout.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.constraintlayout.compose.ConstrainScope

internal object ModeTitle3Constrain1 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerTo(
            constrainAs.parent
        )
    }
}
