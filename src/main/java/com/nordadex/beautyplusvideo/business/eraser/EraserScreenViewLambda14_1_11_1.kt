/*
 * Mirrors EraserScreenViewLambda14_1_10_1 with the calls in reverse order: z_2 comes first and
 * uses the scope's d with c.b.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

// Links the element to the parent and to the pro tips cover, with margins.
internal class EraserScreenViewLambda14_1_11_1(
    private val proTipsCover: b_2,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        it: ConstrainScope,
    ) {
        z_2.a_2.a(
            it.d,
            it.c.b,
            12.0f,
            0.0f,
            4,
            null
        )
        // Pairs g with proTipsCover.c using 4, where the sibling lambda uses 8; the matching z_2
        // call above uses 12.
        r_2.a_2.a(
            it.g,
            proTipsCover.c,
            4.0f,
            0.0f,
            4,
            null
        )
    }
}
