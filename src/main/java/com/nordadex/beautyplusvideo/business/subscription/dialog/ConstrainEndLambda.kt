/*
 * Constraint block that calls a with the scope's own c, then links the scope's e to the captured
 * reference's e with a 20dp margin.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainEndLambda(
    private val content: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.a(p1.c)
        p1.e.linkTo(
            content.e, 20.dp
        )
    }

}
