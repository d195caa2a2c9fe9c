/*
 * Semantics block for a constraint layout; each invocation passes the receiver and the measurer
 * fixed at construction to x_2.a, and does nothing else.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

/**
 * Hands the layout's measurer to its semantics receiver.
 */
class ConstraintLayoutSemantics(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        x_2.a(semantics, measurer)
    }
}
