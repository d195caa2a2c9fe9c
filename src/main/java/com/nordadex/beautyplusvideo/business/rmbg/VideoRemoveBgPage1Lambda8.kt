/*
 * Constraint block that sizes a child from the packed value in sizeState, converting each half
 * through the captured density object before making fixed Dimension values.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import ui.unit.c_2
import ui.unit.l_2

internal class VideoRemoveBgPage1Lambda8(private val localDensity: c_2, private val sizeState: MutableState<l_2>) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.b(constrainAs.c)
        // The high 32 bits of the packed Long give the first component; for example, a value whose
        // high half holds 1080 passes 1080 to s.
        constrainAs.i(Dimension.e(localDensity.s((getParentSize(sizeState) shr 32).toInt())))
        constrainAs.h(Dimension.e(localDensity.s(l_2.c(getParentSize(sizeState)))))
    }
}
