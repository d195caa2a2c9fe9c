/*
 * Constrains renderCover across the parent's width, from the parent's top down to the toolCover
 * reference; which edge of toolCover it ends on depends on the toolbar type.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.nordadex.beautyplusvideo.composable.ToolBarType

class ConstraintSetAnimation2ToolCover(private val toolBarType: ToolBarType,private val toolCover: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        // With BOTH the bottom links to toolCover's top with a -44 dp margin; any other type links
        // it to toolCover's bottom with a 12 dp margin.
        if (toolBarType == ToolBarType.BOTH)
            constrainAs.bottom.linkTo(toolCover.top,-44.dp)
        else
            constrainAs.bottom.linkTo(toolCover.bottom,12.dp)
        // fillToConstraints makes the height span from the parent's top to whichever bottom anchor
        // was chosen above, not the content's own height.
        constrainAs.height = Dimension.fillToConstraints
    }
}
