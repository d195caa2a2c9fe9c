/*
 * Places an element in the top-end corner of the renderCover reference, inset 16dp from that
 * reference's end and top edges.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RenderCoverConstraints(
    private val renderCover: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        val constrainScope = p1

        // The anchors are renderCover's edges, not the parent's, so the element follows wherever
        // that reference is laid out.
        constrainScope.end.linkTo(renderCover.end, 16.dp)

        constrainScope.top.linkTo(renderCover.top, 16.dp)
    }
}
