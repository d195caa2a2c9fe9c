/*
 * Links three of a ConstrainScope's anchors to anchors of scope.c with zero offsets and, unlike
 * ConstrainAs6, sets no dimensions.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

internal object ConstrainAs8 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        z_2.a_2.a(scope.d, scope.c.b, 0.0f, 0.0f, 6, null)
        z_2.a_2.a(scope.f, scope.c.d, 0.0f, 0.0f, 6, null)
        r_2.a_2.a(scope.e, scope.c.c, 0.0f, 0.0f, 6, null)
    }
}
