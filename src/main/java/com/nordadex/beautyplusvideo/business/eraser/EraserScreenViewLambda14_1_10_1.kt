/*
 * Called with a ConstrainScope, it makes two calls: one through r_2 that pairs the scope's g with
 * the captured proTipsCover's c, and one through z_2 that pairs the scope's f with c.d.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

// Links the element to the pro tips cover and to the parent, with margins.
internal class EraserScreenViewLambda14_1_10_1(
    private val proTipsCover: b_2,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        it: ConstrainScope,
    ) {
        // The first float is 8 here and 16 in the z_2 call below; the second float is 0 in both.
        r_2.a_2.a(
            it.g,
            proTipsCover.c,
            8.0f,
            0.0f,
            4,
            null
        )
        z_2.a_2.a(
            it.f,
            it.c.d,
            16.0f,
            0.0f,
            4,
            null
        )
    }
}
