/*
 * Draws a white rounded rectangle with 12.dpf corner radii whose top edge sits 120dp below the top
 * of the draw area.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

import com.nordadex.uikit.dpf

internal object DrawArcBorderLambda : Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        // No size is passed, so the DrawScope default fills from that offset to the area's
        // bottom-right corner.
        p1.drawRoundRect(
            Color.White,
            Offset(0f, with(p1) { 120.dp.toPx() }),
            cornerRadius = CornerRadius(
                12.dpf,
                12.dpf
            )
        )
    }
}
