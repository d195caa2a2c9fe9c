/*
 * Stateless constraint block that centres an element horizontally in its parent and pins its top 6
 * dp below the parent's top.
 */
package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

import kotlin.Unit

internal object CenteredTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top, 6.dp)
        }
    }
}
