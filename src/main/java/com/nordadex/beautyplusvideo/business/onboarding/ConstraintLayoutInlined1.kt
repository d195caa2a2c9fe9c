/*
 * Semantics callback that passes each received t_2, together with the Measurer captured at
 * construction, to x_2.a.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.ui.semantics.t_2
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

@Suppress("FunctionName")
class ConstraintLayoutInlined1(
    private val measurer: Measurer
) : (t_2) -> Unit {
    override fun invoke(semantics: t_2) {
        x_2.a(semantics, measurer)
    }
}
