/*
 * Builds the constraint block that spans the parent horizontally and from its top down to a tool
 * cover, with the bottom edge chosen by tool bar type.
 */
package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.nordadex.beautyplusvideo.composable.ToolBarType

internal class ToolCoverConstraints(
    val toolBarType: ToolBarType, val toolCover: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            // With both tool bars the panel overlaps the tool cover; otherwise it sits above its bottom edge.
            if (toolBarType == ToolBarType.BOTH) {
                // A negative margin pushes the bottom past the anchor: it ends 44dp below the tool
                // cover's top.
                bottom.linkTo(toolCover.top, margin = (-44).dp)
            } else {
                bottom.linkTo(toolCover.bottom, margin = 12.dp)
            }
            // Both sizes fill the linked span, so the height changes with the chosen bottom
            // anchor.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
