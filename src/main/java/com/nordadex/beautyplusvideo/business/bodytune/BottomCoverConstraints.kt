package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BottomCoverConstraints(private val bottomCover:ConstrainedLayoutReference):Function1<ConstrainScope, Unit>{
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            d.linkTo(parent.b)
            f.linkTo(parent.d)
            // The negative 12 dp margin pulls this element past bottomCover's anchor, so the two
            // overlap.
            g.linkTo(bottomCover.c, -12.dp)
        }
    }
}
