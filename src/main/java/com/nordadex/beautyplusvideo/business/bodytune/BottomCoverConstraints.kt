/*
 * Places a composable across its parent's full width and pins its bottom to the reference's top.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BottomCoverConstraints(private val bottomCover:ConstrainedLayoutReference):Function1<ConstrainScope, Unit>{
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The negative margin moves this bottom 12 dp below the reference's top, so the two
            // overlap by 12 dp.
            bottom.linkTo(bottomCover.top, (-12).dp)
        }
    }
}
