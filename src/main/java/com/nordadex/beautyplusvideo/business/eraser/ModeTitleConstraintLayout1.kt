/*
 * Publishes the captured ConstraintLayout measurer as the design-info provider in a node's
 * semantics, so that its layout data can be reached through semantics properties.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ModeTitleConstraintLayout1(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
