/*
 * Docks an element to the parent's bottom edge and stretches it across the parent's full width.
 */
package com.nordadex.beautyplusvideo.business.makeup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

import kotlin.Unit

internal object FillWidthConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
            scope.bottom.linkTo(scope.parent.bottom)
            // Width fills the space between the start and end links rather than wrapping content.
            width = Dimension.fillToConstraints
        }
    }
}
