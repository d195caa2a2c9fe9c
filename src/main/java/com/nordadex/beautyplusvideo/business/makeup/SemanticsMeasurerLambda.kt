package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.ui.semantics.t_2
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2
import kotlin.jvm.internal.Lambda

// Semantics block of the makeup screen's ConstraintLayout; hands the layout's measurer to the semantics receiver.
public class `MakeupScreenViewKt$MakeupScreenView$12$invoke$$inlined$ConstraintLayout$1`(
    @JvmField val measurer: Measurer
) : Lambda<Unit>(1), (t_2) -> Unit {
    override fun invoke(semantics: t_2) {
        // The measurer is fixed at construction, so every invocation passes along the same
        // layout's measurer.
        x_2.a(semantics, measurer)
    }
}
