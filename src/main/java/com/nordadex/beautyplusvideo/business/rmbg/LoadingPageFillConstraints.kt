/*
 * Stateless constraint block that aligns an element's end with the parent's end and centres it
 * vertically. The width is stretched to its constraints and the height wraps content.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object LoadingPageFillConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            end.linkTo(anchor = parent.end)
            centerVerticallyTo(other = parent)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
