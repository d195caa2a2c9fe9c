/*
 * Returns a semantics block that passes its receiver together with the given Measurer to x_2.a.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

internal fun exclusiveOfferConstraintLayoutSemantics(measurer: Measurer): (SemanticsPropertyReceiver.() -> Unit) = {
    x_2.a(this, measurer)
}
