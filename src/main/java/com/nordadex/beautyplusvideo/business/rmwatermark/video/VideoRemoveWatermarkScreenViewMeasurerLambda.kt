/*
 * Same as the ConstraintLayout lambda: keeps a Measurer and forwards each t_2 argument, together
 * with it, to x_2.a.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.ui.semantics.t_2
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2
import kotlin.jvm.internal.Lambda

class VideoRemoveWatermarkScreenViewMeasurerLambda(private val measurer: Measurer) :
    Lambda<Unit>(1), Function1<t_2, Unit> {
    override fun invoke(semantics: t_2) {
        x_2.a(semantics, measurer)
    }
}
