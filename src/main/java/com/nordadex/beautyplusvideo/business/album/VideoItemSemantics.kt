/*
 * Wraps a Measurer as a semantics-block function, passing each receiver together with that
 * measurer to x_2.a.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

class VideoItemSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        x_2.a(semantics, measurer)
    }
}
