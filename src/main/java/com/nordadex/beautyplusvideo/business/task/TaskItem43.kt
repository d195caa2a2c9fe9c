/*
 * Constraint block that centers an element vertically in its parent and keeps it 8 dp from the
 * parent's end.
 */
package com.nordadex.beautyplusvideo.business.task

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TaskItem43 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // No start link is set, so horizontal position comes only from the end link.
        constrainAs.centerVerticallyTo(constrainAs.parent)
        constrainAs.end.linkTo(anchor = constrainAs.parent.end, 8.dp)
    }
}
