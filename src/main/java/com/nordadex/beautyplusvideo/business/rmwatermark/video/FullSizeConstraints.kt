/*
 * Stateless constraint block that pins all four edges of an element to its parent, for content
 * that covers the whole layout.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object FullSizeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.i(Dimension.c())
        scope.h(Dimension.c())
    }
}
