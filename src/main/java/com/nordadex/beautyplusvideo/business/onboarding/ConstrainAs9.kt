/*
 * Links two of a ConstrainScope's anchors to anchors of scope.c, the first offset by 16 and the
 * second by 48.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.z_2

internal object ConstrainAs9 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        z_2.a_2.a(scope.d, scope.c.b, 16.0f, 0.0f, 4, null)
        r_2.a_2.a(scope.e, scope.c.c, 48.0f, 0.0f, 4, null)
    }
}
