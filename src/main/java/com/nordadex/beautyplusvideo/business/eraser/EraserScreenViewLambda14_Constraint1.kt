package com.nordadex.beautyplusvideo.business.eraser

import androidx.compose.ui.semantics.t_2
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

// Attaches the layout measurer to the semantics of the constraint layout.
class EraserScreenViewLambda14_Constraint1(
    private val measurer: Measurer,
) : Function1<t_2, Unit> {
    override fun invoke(
        it: t_2,
    ) {
        // Every call uses the same measurer captured at construction.
        x_2.a(it, this.measurer)
    }
}
