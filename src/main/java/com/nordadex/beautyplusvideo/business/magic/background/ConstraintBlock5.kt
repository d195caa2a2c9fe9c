/*
 * Stateless constraint block that ConstraintLayoutContent applies to the bottom panel together
 * with endRef.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstraintBlock5 : (ConstrainScope) -> Unit {
    override fun invoke(start: ConstrainScope) {
        start.g.a(start.c.e)
    }
}
