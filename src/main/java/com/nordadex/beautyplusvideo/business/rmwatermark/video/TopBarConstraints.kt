/*
 * Constraint block that places a bar at the bottom of the parent, with 16 dp margins on both sides
 * and below it.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object TopBarConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Linking both start and end centres the bar between the two 16 dp insets.
        scope.linkTo(
            start = scope.parent.start,
            end = scope.parent.end,
            startMargin = 16.dp,
            endMargin = 16.dp
        )
        scope.bottom.linkTo(scope.parent.bottom, margin = 16.dp)
        scope.i(Dimension.a())
        scope.h(Dimension.e(68.dp))

    }
}
