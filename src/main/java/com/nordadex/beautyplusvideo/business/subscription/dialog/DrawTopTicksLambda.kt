/*
 * Mirror of the top-edge ticks: same color, 10dp spacing and 20dp inset, but centred on the bottom
 * edge.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal object DrawTopTicksLambda : Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        with(p1) {
            // Every tick centre shares this y, the area's bottom edge.
            val y = size.height
            var offset = 20.dp.toPx()
            val endX = size.width - 20.dp.toPx()
            // Half circles every 10dp along the bottom edge, inset 20dp from both sides
            while (offset <= endX) {
                // Sweeping -180 degrees from 0 runs counter-clockwise through the top, so the
                // drawn half sits above the edge and stays inside the area.
                drawArc(
                    Color(4286611584), 0f, -180f, true,
                    Offset(offset - 2.5f.dp.toPx(), y - 2.5f.dp.toPx()),
                    Size(5f.dp.toPx(), 5f.dp.toPx())
                )
                offset += 10.dp.toPx()
            }
        }
    }
}
