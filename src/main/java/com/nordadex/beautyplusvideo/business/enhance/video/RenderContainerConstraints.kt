/*
 * Links an element to all four parent edges, with the top and bottom margins read from two
 * animated Dp states. It then passes the same scope, with Dimension's companion, to
 * AlbumConstraints.applyFillConstraints.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.nordadex.beautyplusvideo.business.album.AlbumConstraints

internal class RenderContainerConstraints(
    private val renderContainerAnimTop: State<Dp>,
    private val renderContainerAnimBottom: State<Dp>
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        val constrainScope = p1

        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)

        // The top margin is the top state's current value. For example, 40.dp keeps the element's
        // top 40dp below the parent's top.
        constrainScope.top.linkTo(
            constrainScope.parent.top,
            renderContainerAnimTop.value
        )

        constrainScope.bottom.linkTo(
            constrainScope.parent.bottom,
            renderContainerAnimBottom.value
        )

        // This call runs only after the four edge links are set on this scope.
        AlbumConstraints.applyFillConstraints(Dimension.Companion, constrainScope)
    }
}
