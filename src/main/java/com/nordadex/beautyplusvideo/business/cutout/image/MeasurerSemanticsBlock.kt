/*
 * Adapts a Measurer into a semantics block: each invocation passes the given
 * SemanticsPropertyReceiver and the stored measurer to x_2.a, with no other logic.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

class MeasurerSemanticsBlock(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        x_2.a(semantics, measurer)
    }
}
