/*
 * Holds no state, so one object serves: calls b with the scope's own c.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToStartLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.b(p1.c)
    }
}
