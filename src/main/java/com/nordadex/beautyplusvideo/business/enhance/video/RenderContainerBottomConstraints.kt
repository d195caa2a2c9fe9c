/*
 * Constrains an element to span the parent horizontally and to sit above the parent's bottom edge
 * by an animated margin. That margin comes from a State<Dp>.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

internal class RenderContainerBottomConstraints(
    private val renderContainerAnimBottom: State<Dp>
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        val constrainScope = p1

        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)

        // The margin is the state's value at the moment this block runs. For example, a value of
        // 24.dp puts the element's bottom 24dp above the parent's bottom.
        constrainScope.bottom.linkTo(
            constrainScope.parent.bottom,
            renderContainerAnimBottom.value
        )
    }
}
