/*
 * Applies a fixed set of constraints to a ConstrainScope: three links between its own anchors and
 * anchors of scope.c with zero offsets, then two dimensions.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

internal object ConstrainAs6 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        z_2.a_2.a(scope.d, scope.c.b, 0.0f, 0.0f, 6, null)
        z_2.a_2.a(scope.f, scope.c.d, 0.0f, 0.0f, 6, null)
        r_2.a_2.a(scope.g, scope.c.e, 0.0f, 0.0f, 6, null)
        // The same companion value is read once and supplies both dimensions.
        val dimensions = Dimension.Companion.a
        scope.i(dimensions.a())
        scope.h(dimensions.c())
    }
}
