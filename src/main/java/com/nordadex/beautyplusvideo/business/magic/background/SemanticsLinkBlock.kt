/*
 * Semantics block that keeps one Measurer. Each time it is applied, it passes the
 * SemanticsPropertyReceiver together with that measurer to x_2.a.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

class SemanticsLinkBlock(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        x_2.a(semantics,measurer)
    }
}
