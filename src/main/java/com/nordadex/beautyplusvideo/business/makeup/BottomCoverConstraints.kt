/*
 * Centres a ConstraintLayout element horizontally in its parent and anchors its bottom to the top
 * edge of bottomCover.
 */
package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import kotlin.Unit

internal class BottomCoverConstraints(
    private val bottomCover: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Note the margin is negative: -12 dp rather than a gap.
            bottom.linkTo(bottomCover.top, (-12).dp)
        }
    }
}
