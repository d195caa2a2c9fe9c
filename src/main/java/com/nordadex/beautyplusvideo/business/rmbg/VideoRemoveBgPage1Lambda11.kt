/*
 * Constraint block that links a child to the parent reference c and to the captured verticalSpacer
 * reference, then sets both of its dimensions.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.b_2

internal class VideoRemoveBgPage1Lambda11(private val verticalSpacer: b_2) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.g.a(
            constrainAs.c.e
        )
        constrainAs.e.a(
            verticalSpacer.e
        )
        constrainAs.d.a(
            constrainAs.c.b
        )
        constrainAs.f.a(
            constrainAs.c.d
        )
        // The i and h calls get different Dimension factories, c and b, while the Page1 blocks
        // that size both axes elsewhere pass c to both.
        constrainAs.i(Dimension.c())
        constrainAs.h(Dimension.b())
    }
}
