/*
 * A stateless constraint block making three linking calls; two of them match PreviewConstraints
 * and the first one differs.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.constraintlayout.compose.ConstrainScope

object RenderConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.g.a(p1.c.e)
        p1.d.a(p1.c.b)
        p1.f.a(p1.c.d)
    }
}
