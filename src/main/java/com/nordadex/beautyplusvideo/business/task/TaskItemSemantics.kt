/*
 * Semantics block that passes the receiver it is applied to, together with the measurer captured
 * at construction, on to x_2.a.
 */
package com.nordadex.beautyplusvideo.business.task

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

internal class TaskItemSemantics(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        x_2.a(p1, measurer)
    }
}
