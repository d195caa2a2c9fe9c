/*
 * Constraint block with two links to the captured reference: the scope's g to its c at -42dp, and
 * the scope's f to its d at -10dp.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainLinkLambda(
    private val content: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.g.linkTo(
            content.c, (-42).dp
        )
        p1.f.linkTo(
            content.d, (-10).dp
        )
    }
}
