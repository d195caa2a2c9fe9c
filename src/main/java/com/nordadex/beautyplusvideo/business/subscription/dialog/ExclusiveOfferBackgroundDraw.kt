/*
 * Returns a draw block that paints a white rounded rectangle (12dp corners) from 120dp down,
 * filling the remaining width and height and leaving the top band bare.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.nordadex.uikit.dpf

internal fun exclusiveOfferBackgroundDraw(): (DrawScope.() -> Unit) = {
    drawRoundRect(
        color = Color.White,
        topLeft = Offset(0f, 120.dp.toPx()),
        cornerRadius = CornerRadius(12.dpf, 12.dpf)
    )
}
