/*
 * Constraint block that places an element after a given icon and before a given button, aligned to
 * the icon's top and bottom.
 */
package com.nordadex.beautyplusvideo.business.task

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TaskItem461(private val icon: ConstrainedLayoutReference, private val button: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(anchor = icon.end, margin = 10.dp)
        constrainAs.top.linkTo(anchor = icon.top)
        constrainAs.bottom.linkTo(anchor = icon.bottom)
        // Start and end are both linked, so the wrapContent width below lets the element size to
        // its content and sit centered in the gap, 10 dp from each neighbour.
        constrainAs.end.linkTo(anchor = button.start, margin = 10.dp)
        constrainAs.width = Dimension.wrapContent
    }
}
