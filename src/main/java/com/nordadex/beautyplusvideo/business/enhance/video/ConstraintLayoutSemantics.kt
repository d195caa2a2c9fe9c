/*
 * Adapts a Measurer into a semantics block: each call passes the received
 * SemanticsPropertyReceiver and the stored measurer to x_2.a. The same measurer instance is used
 * for every receiver.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

class ConstraintLayoutSemantics(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(p1: SemanticsPropertyReceiver) {
        val semanticsPropertyReceiver = p1
        x_2.a(semanticsPropertyReceiver, measurer)
    }
}
