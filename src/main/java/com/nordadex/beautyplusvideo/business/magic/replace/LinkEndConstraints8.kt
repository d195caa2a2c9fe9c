/*
 * Stateless constraint block that makes the same single r_2.a_2.a call on scope fields as
 * LinkEndConstraints3, so the two behave alike.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.r_2

internal object LinkEndConstraints8 : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        r_2.a_2.a(constrainScope.g, constrainScope.c.e, 0.0F, 0.0F, 6, null)
    }
}
