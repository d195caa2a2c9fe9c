/*
 * Constraint block that pins a layout element to its parent's start, top and bottom edges, each
 * with an 8 dp margin.
 */
package com.nordadex.beautyplusvideo.business.task

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TaskItem41 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(anchor = constrainAs.parent.start, margin = 8.dp)
        // Linking both top and bottom to the parent centers the element vertically between the two
        // 8 dp insets.
        constrainAs.top.linkTo(anchor = constrainAs.parent.top, margin = 8.dp)
        constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom, margin = 8.dp)
    }
}
