/*
 * Places an element in the top-end corner of the render cover, inset 12 dp from its end edge and
 * 10 dp from its top.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RenderCoverConstraints(
    private val renderCover: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(renderCover.end, margin = 12.dp)
        scope.top.linkTo(renderCover.top, margin = 10.dp)
    }
}
