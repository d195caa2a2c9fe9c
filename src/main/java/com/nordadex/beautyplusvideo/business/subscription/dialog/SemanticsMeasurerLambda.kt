/*
 * Semantics block that passes its receiver and the captured Measurer to x_2.a; it does nothing
 * else and keeps no state.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

public class SemanticsMeasurerLambda(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        x_2.a(p1, measurer)
    }
}
