/*
 * Given a ConstrainScope, it makes four calls with zero floats. Two go through r_2: e with the
 * scope's c.c, and g with the captured navigation's c. Two go through z_2: d with c.b, and f with
 * c.d. Last, it passes the same scope to AlbumConstraints.applyFillConstraints from the album
 * package. The instance holds only the navigation reference.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2
import com.nordadex.beautyplusvideo.business.album.AlbumConstraints

// Links the element to the parent and to the navigation reference.
internal class EraserScreenViewLambda14_1_1_1(
    private val navigation: b_2,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        it: ConstrainScope,
    ) {
        // All four calls in this lambda pass 0 for both floats, unlike the pro tips lambdas, which
        // use 8, 16, 12 and 4.
        r_2.a_2.a(
            it.e,
            it.c.c,
            0.0f,
            0.0f,
            6,
            null
        )
        r_2.a_2.a(
            it.g,
            navigation.c,
            0.0f,
            0.0f,
            6,
            null
        )
        z_2.a_2.a(
            it.d,
            it.c.b,
            0.0f,
            0.0f,
            6,
            null
        )
        z_2.a_2.a(
            it.f,
            it.c.d,
            0.0f,
            0.0f,
            6,
            null
        )
        AlbumConstraints.applyFillConstraints(
            Dimension.Companion,
            it
        )
    }
}
