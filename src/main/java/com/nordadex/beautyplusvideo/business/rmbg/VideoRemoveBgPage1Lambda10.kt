/*
 * Constraint block that places a child against two sibling references and the parent. The
 * siblings, loadingText and loadingAnimImageContainer, are captured when the block is built, and
 * the parent reference c takes the other two anchors.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2

internal class VideoRemoveBgPage1Lambda10(private val loadingText: b_2, private val loadingAnimImageContainer: b_2) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.g.a(
            loadingText.c
        )
        constrainAs.e.a(
            loadingAnimImageContainer.e
        )
        constrainAs.d.a(
            constrainAs.c.b
        )
        constrainAs.f.a(
            constrainAs.c.d
        )
    }
}
