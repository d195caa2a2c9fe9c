/*
 * A semantics block as a Function1: each SemanticsPropertyReceiver it gets is handed, with the
 * captured MotionMeasurer, to x_2.a.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.MotionMeasurer
import androidx.constraintlayout.compose.x_2

class AutoRetouchMotionLayoutSemantics3 constructor(val measurer: MotionMeasurer
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        x_2.a(semantics, measurer)
    }
}
