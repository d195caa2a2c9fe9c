/*
 * Constraint block that ties all four anchors to the parent reference c and gives both dimensions
 * Dimension.c. It captures no references, so it is a singleton.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object VideoRemoveBgPage1Lambda3 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.e.a(
            constrainAs.c.c
        )
        constrainAs.g.a(
            constrainAs.c.e
        )
        constrainAs.d.a(
            constrainAs.c.b
        )
        constrainAs.f.a(
            constrainAs.c.d
        )
        constrainAs.i(Dimension.c())
        constrainAs.h(Dimension.c())
    }
}
