/*
 * Object with no captured state, so one instance serves every call. It makes two z_2 calls, d with
 * p1.c.b and f with p1.c.d, and one r_2 call, g with p1.c.e. All three pass zero floats.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

// Links the element to the parent and sets its dimension.
object EraserScreenViewLambda14_1_4 : Function1<ConstrainScope, Unit> {
    override fun invoke(
        p1: ConstrainScope,
    ) {
        z_2.a_2.a(
            p1.d,
            p1.c.b,
            0.0f,
            0.0f,
            6,
            null
        )
        z_2.a_2.a(
            p1.f,
            p1.c.d,
            0.0f,
            0.0f,
            6,
            null
        )
        r_2.a_2.a(
            p1.g,
            p1.c.e,
            0.0f,
            0.0f,
            6,
            null
        )
        // This is the only step that EraserScreenViewLambda14_1_6 lacks; that lambda makes the
        // same three calls and then stops.
        p1.i(
            Dimension.Companion.a()
        )
    }
}
