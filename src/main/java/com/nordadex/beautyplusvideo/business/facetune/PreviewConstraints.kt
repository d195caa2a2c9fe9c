/*
 * A stateless constraint block, shared as a single object, that makes three linking calls on the
 * given ConstrainScope.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.constraintlayout.compose.ConstrainScope

object PreviewConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.d.a(p1.c.b)
        p1.f.a(p1.c.d)
        p1.e.a(p1.c.c)
    }
}
