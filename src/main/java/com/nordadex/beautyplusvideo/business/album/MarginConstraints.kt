/*
 * Pins a composable to the parent's bottom-end corner, inset 4 dp from both edges; start and top
 * stay unlinked.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object MarginConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, 4.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, 4.dp)
    }
}
