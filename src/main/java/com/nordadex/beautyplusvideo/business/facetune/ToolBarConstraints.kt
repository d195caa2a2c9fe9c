/*
 * Constrains the toolbar to span the parent's width, from the parent's top down to the top of the
 * bottom cover.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.nordadex.beautyplusvideo.business.album.AlbumConstraints
import com.nordadex.beautyplusvideo.composable.ToolBarType

class ToolBarConstraints(
    private val bottomCover: ConstrainedLayoutReference,
    private val toolBarType: ToolBarType,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(
                bottomCover.top,
                margin = if (toolBarType == ToolBarType.BOTH) {
                    44.dp
                } else {
                    0.dp
                },
            )

            AlbumConstraints.applyFillConstraints(Dimension.Companion.fillToConstraints, this)
        }
    }
}
