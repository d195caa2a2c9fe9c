/*
 * Constraint block that links a child to the captured exit and toolBar references and to the
 * parent. It then hands its sizing to ConstrainScopeDimensions in the album package.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.b_2
import com.nordadex.beautyplusvideo.business.album.ConstrainScopeDimensions

internal class VideoRemoveBgPage2Lambda3(private val exit: b_2, private val toolBar: b_2) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.e.a(
            exit.e
        )
        constrainAs.g.a(
            toolBar.c
        )
        constrainAs.a(constrainAs.c)
        // This runs after every link is set, so any dimension it applies comes last in the block.
        ConstrainScopeDimensions.applyFillConstraints(Dimension, constrainAs)
    }
}
