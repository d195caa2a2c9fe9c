/*
 * Constraint block that links two of the scope's anchors to the parent reference c with a 16f
 * margin each, matching VideoRemoveBgPage1Lambda1.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope

internal object VideoRemoveBgPage2Lambda2 : Function1<ConstrainScope, Unit> {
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
