/*
 * Draws a row of small filled half circles in one fixed color, centred on the top edge of the draw
 * area.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal object DrawBottomTicksLambda : Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        with(p1) {
            var offset = 20.dp.toPx()
            val endX = size.width - 20.dp.toPx()
            // Half circles every 10dp along the top edge, inset 20dp from both sides
            while (offset <= endX) {
                // The 5dp box is shifted back 2.5dp so its centre lands on the edge; sweeping 0 to
                // 180 degrees clockwise draws the lower half, which lies inside the area.
                drawArc(
                    Color(4286611584), 0f, 180f, true,
                    Offset(offset - 2.5f.dp.toPx(), 0 - 2.5f.dp.toPx()),
                    Size(5f.dp.toPx(), 5f.dp.toPx())
                )
                offset += 10.dp.toPx()
            }
        }
    }
}
