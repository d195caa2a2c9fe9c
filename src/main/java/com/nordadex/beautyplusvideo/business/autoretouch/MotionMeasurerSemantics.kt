/*
 * Semantics lambda that, on each call, hands the receiving SemanticsPropertyReceiver and the
 * stored MotionMeasurer to x_2.a.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.MotionMeasurer
import androidx.constraintlayout.compose.x_2

class MotionMeasurerSemantics(
    private val measurer: MotionMeasurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(properties: SemanticsPropertyReceiver) {
        x_2.a(properties, measurer)
    }
}
