/*
 * Draw callback for the scan effect that sizes and places its shapes from the stored size and the
 * loading progress.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import b0.f
import ui.unit.l_2
import ui.unit.m_2

internal class VideoRemoveBgPage1Lambda9(private val loadingProgress: Int, private val maskColor: Long, private val scanningBitmap: ImageBitmap, private val sizeState: MutableState<l_2>) : Function1<f, Unit> {
    override fun invoke(drawScope: f) {
        // Starting one P0(6f) to the left means that at progress 0 the bitmap begins partly before
        // x 0.
        val startOffset = 0f - drawScope.P0(6f)
        // Progress is read as a percentage of the high-half width: with progress 50 and width
        // 1000, offsetX is 500 minus P0(6f).
        val offsetX = startOffset + (loadingProgress.toFloat() / 100f * (getParentSize(sizeState) shr 32).toInt().toFloat())
        drawScope.f1(
            color = maskColor,
            size = a0.j_2.a(
                drawScope.P0(6f) + offsetX,
                l_2.c(getParentSize(sizeState)).toFloat()
            )
        )
        drawScope.i1(
            image = scanningBitmap,
            dstOffset = q0.j_2.a(
                offsetX.toInt(),
                0
            ),
            dstSize = m_2.a(
                drawScope.P0(12f),
                l_2.c(getParentSize(sizeState))
            )
        )
    }
}
