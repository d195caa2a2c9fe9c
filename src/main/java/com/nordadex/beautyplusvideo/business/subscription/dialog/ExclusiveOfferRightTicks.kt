/*
 * Mirrors the left ticks with grey half-discs 5dp wide centred on the top edge (y = 0), spaced
 * 10dp apart and 20dp in from each side.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal fun exclusiveOfferRightTicks(): (DrawScope.() -> Unit) = {
    val end = 0
    val tickLength = 5.dp.toPx() // 刻度长度
    val gap = 10.dp.toPx() // 刻度之间的间隔
    var x = 20.dp.toPx() // 从 20dp 开始绘制
    val endX = size.width - 20.dp.toPx()
    while (x <= endX) { // 绘制刻度
        // A positive 180° sweep from 0° passes 90°, the lower half, so each tick hangs inward;
        // widths under 40dp draw none.
        drawArc(
            color = Color(0xFF808080),
            startAngle = 0f,
            sweepAngle = 180f,
            useCenter = true,
            topLeft = Offset(x - tickLength / 2, end.toFloat() - tickLength / 2),
            size = Size(tickLength, tickLength)
        )
        x += gap
    }
}
