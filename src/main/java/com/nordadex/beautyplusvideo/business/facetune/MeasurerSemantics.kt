/*
 * Hands each semantics receiver, together with the held Measurer, to a routine from the constraint
 * layout library.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

class MeasurerSemantics(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        x_2.a(p1, measurer)
    }

}
