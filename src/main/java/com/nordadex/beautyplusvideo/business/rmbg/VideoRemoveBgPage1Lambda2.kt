/*
 * Constraint block that anchors a child below-or-against the captured exit and verticalSpacer
 * references and to the parent. It then gives both dimensions the same Dimension.c value.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.b_2

internal class VideoRemoveBgPage1Lambda2(private val exit: b_2, private val verticalSpacer: b_2) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.e.a(
            exit.e
        )
        constrainAs.g.a(
            verticalSpacer.c
        )
        constrainAs.d.a(
            constrainAs.c.b
        )
        constrainAs.f.a(
            constrainAs.c.d
        )
        // The dimensions are set after all four links, and both use Dimension.c.
        constrainAs.i(Dimension.c())
        constrainAs.h(Dimension.c())
    }
}
