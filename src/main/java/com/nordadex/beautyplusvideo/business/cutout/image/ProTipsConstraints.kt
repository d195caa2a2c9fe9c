/*
 * Anchors a view 16dp in from the parent's start edge and 8dp above the top of proTipsCover,
 * leaving its other edges unconstrained.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ProTipsConstraints(
    private val proTipsCover: ConstrainedLayoutReference,
) :
    (ConstrainScope) -> Unit {


    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, 16.dp)
            bottom.linkTo(proTipsCover.top, 8.dp)
        }
    }
}
