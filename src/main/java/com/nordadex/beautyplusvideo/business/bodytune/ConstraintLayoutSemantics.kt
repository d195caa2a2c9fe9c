/*
 * A semantics block that stores the given measurer in the receiver's designInfoProvider property.
 * This makes the constraint layout's design info reachable through that node's semantics.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ConstraintLayoutSemantics(private val measurer: Measurer): Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
