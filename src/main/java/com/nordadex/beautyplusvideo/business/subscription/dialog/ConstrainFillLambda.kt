/*
 * Constraint block that hands Dimension.Companion.a and the scope to
 * AlbumConstraints.applyFillConstraints, then calls b with the captured reference.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.nordadex.beautyplusvideo.business.album.AlbumConstraints

internal class ConstrainFillLambda(
    private val content: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        AlbumConstraints.applyFillConstraints(Dimension.Companion.a, p1)
        // Runs second, after the shared helper has already worked on the same scope.
        p1.b(this.content)
    }
}
