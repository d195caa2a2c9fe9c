/*
 * ConstraintLayout block that stretches a child across the parent's width and centers it
 * vertically in the space left above the keyboard height.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import kotlin.math.max

internal class KeyboardHeightConstraints(private val keyBoardHeight: Float) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.linkTo(start = constrainScope.parent.start, end = constrainScope.parent.end)
        // Negative heights clamp to 0, so -12 gives no margin, and the value is read as dp.
        constrainScope.linkTo(
            top = constrainScope.parent.top,
            bottom = constrainScope.parent.bottom,
            bottomMargin = max(keyBoardHeight,0f).dp
        )
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.wrapContent
    }
}
