/*
 * Constraint block for a ConstraintLayout child that links two of the scope's anchors to the
 * parent reference c, each with a 16f margin; it captures nothing, so one shared object serves
 * every call.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope

internal object VideoRemoveBgPage1Lambda1 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.e.a(
            constrainAs.c.c,
            16f
        )
        constrainAs.f.a(
            constrainAs.c.d,
            16f
        )
    }
}
