package com.nordadex.beautyplusvideo.business.album

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

/**
 * Links only two sides, each with a margin of 4; the remaining sides are not set here.
 */
object MarginConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Explicit margin of 4; only the last float takes its default
        z_2.a_2.a(constrainAs.f, constrainAs.c.d, 4.0f, 0.0f, 4, null)
        r_2.a_2.a(constrainAs.g, constrainAs.c.e, 4.0f, 0.0f, 4, null)
    }
}
