/*
 * Applies constraints inside a ConstrainScope: one Dimension companion value feeds two scope
 * setters, then two anchor pairs are linked by calls that also pass two 0.0f arguments.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

object FillSizeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The same instance serves both setter calls below, so the two values come from one
        // source.
        val fill = Dimension.Companion.a
        constrainAs.i(fill.c())
        constrainAs.h(fill.c())
        z_2.a_2.a(constrainAs.f, constrainAs.c.d, 0.0f, 0.0f, 6, null)
        r_2.a_2.a(constrainAs.e, constrainAs.c.c, 0.0f, 0.0f, 6, null)
    }
}
