/*
 * Draw callback that paints a scan-line bitmap across the full canvas width, at a height set by
 * the current value of scanningAnimatable. Both allAnimationEnd and the bitmap are fixed at
 * construction, so only the animatable's value changes between draws made with the same instance.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

internal class ScanningOverlayDraw(private val allAnimationEnd: Boolean, private val scanningBitmap: ImageBitmap, private val scanningAnimatable: Animatable<Float, AnimationVector1D>) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Once allAnimationEnd is true, nothing is drawn at all, which removes the line without
        // stopping the animation.
        if (allAnimationEnd.not()) {
            val offsetX = 0f
            // The scan line is centred on the animated fraction of the canvas height
            val offsetY = offsetX - (with(drawScope) { 12.dp.roundToPx() } / 2f) + (drawScope.size.height * scanningAnimatable.value)
            with(drawScope) {
                // dstSize stretches the bitmap to the canvas width and to the same 12 dp height
                // used to compute the offset.
                drawImage(
                    image = scanningBitmap,
                    dstOffset = IntOffset(
                        offsetX.toInt(),
                        offsetY.toInt()
                    ),
                    dstSize = IntSize(size.width.toInt(), 12.dp.roundToPx())
                )
            }
        }
    }
}
