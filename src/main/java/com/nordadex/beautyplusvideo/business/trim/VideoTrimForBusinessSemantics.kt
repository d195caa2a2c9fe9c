/*
 * Semantics block that sets the given ConstraintLayout Measurer as the design info provider on
 * whatever semantics receiver it is invoked with, exposing layout information through semantics.
 */
package com.nordadex.beautyplusvideo.business.trim

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class VideoTrimForBusinessSemantics constructor(
    private val measurer: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope.designInfoProvider = measurer
    }

}
