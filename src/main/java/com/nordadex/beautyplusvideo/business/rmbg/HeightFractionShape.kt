/*
 * Clips content to a rectangle that spans the full width and covers the top part of the height,
 * scaled by the value held in a State<Float>.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class HeightFractionShape(private val clipProgress: State<Float>) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // With a progress of 0.5 and a height of 200, the bottom edge is 100. The value is not
        // clamped.
        return Outline.Rectangle(
            Rect(
                left = 0f,
                top = 0f,
                right = size.width,
                bottom = clipProgress.value * size.height
            )
        )
    }
}
