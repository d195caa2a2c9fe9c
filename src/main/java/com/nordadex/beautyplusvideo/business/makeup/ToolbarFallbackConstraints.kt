/*
 * Pins a view to the parent's bottom and sides; with no top link, its height keeps its own size.
 */
package com.nordadex.beautyplusvideo.business.makeup

import androidx.constraintlayout.compose.ConstrainScope

internal object ToolbarFallbackConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
