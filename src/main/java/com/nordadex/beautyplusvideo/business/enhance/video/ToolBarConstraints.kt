/*
 * Positions an element 16dp inside renderCover's end edge. Vertically, it sits above the toolbar
 * when a toolbar type is set, and otherwise near the cover's bottom.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.nordadex.beautyplusvideo.composable.ToolBarType

internal class ToolBarConstraints(
    private val renderCover: ConstrainedLayoutReference,
    private val toolBarType: ToolBarType?,
    private val toolBar: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        val constrainScope = p1

        constrainScope.end.linkTo(renderCover.end, 16.dp)

        // A non-null toolBarType puts the bottom 8dp above toolBar's top. When it is null, toolBar
        // is never referenced, and the bottom sits 16dp above renderCover's bottom.
        if (toolBarType != null) {
            constrainScope.bottom.linkTo(toolBar.top, 8.dp)
        } else {
            constrainScope.bottom.linkTo(renderCover.bottom, 16.dp)
        }
    }
}
