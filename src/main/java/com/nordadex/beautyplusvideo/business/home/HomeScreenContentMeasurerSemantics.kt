/*
 * A semantics block that passes the receiver and the stored Measurer to x_2.a. The semantics it
 * sets come entirely from that call.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

class HomeScreenContentMeasurerSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        x_2.a(semantics, measurer)
    }

}
