/*
 * Makes the same first two constraint calls as PreviewConstraints, then ties the third to the held
 * renderCover reference with a fixed -44 dp value.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import ui.unit.dp

class RenderCoverConstraints(val renderCover: b_2) : Function1<ConstrainScope, Unit>{
    override fun invoke(p1: ConstrainScope) {
        p1.d.a(p1.c.b)
        p1.f.a(p1.c.d)
        p1.e.a(renderCover.e, -44.dp)
    }

}
