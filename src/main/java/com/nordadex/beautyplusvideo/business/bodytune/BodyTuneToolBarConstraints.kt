/*
 * Constraints for the toolbar area. It spans the parent horizontally, starting from its top. Both
 * dimensions come from these links, and the bottom edge is tied to toolCover according to the
 * toolbar type.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.nordadex.beautyplusvideo.composable.ToolBarType

class BodyTuneToolBarConstraints(
    private val toolBarType: ToolBarType,
    private val toolCover: ConstrainedLayoutReference
    ) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            if (toolBarType == ToolBarType.BOTH) {
                // With BOTH, the bottom edge sits 44dp past toolCover's top edge, reaching into
                // toolCover.
                bottom.linkTo(toolCover.top, (-44).dp)
            } else {
                bottom.linkTo(toolCover.bottom, 12.dp)
            }
            // fillToConstraints makes the links, not the content, set both width and height.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
