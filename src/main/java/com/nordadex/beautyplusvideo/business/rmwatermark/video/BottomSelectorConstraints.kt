/*
 * Constraint block that centres an element horizontally in its parent and anchors its lower edge
 * to the bottom selector.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BottomSelectorConstraints(
    private val bottomSelector: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // No top link is made, so the element hangs upward from 16 dp above the selector's top
        // edge.
        scope.bottom.linkTo(bottomSelector.top, margin = 16.dp)
    }
}
