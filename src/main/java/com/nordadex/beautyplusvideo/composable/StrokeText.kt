/*
 * Draws outlined text by stacking two copies with the same size and font: an outline pass, then a
 * filled pass on top.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit

/**
 * Text drawn twice in the same place: an outline of [strokeWidth] px in [strokeColor] under the
 * fill in [textColor] at [textAlpha].
 */
@Composable
fun StrokeText(
    text: String,
    textColor: Color,
    strokeColor: Color,
    modifier: Modifier = Modifier,
    textAlpha: Float = 1f,
    strokeWidth: Float = 1f,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily? = null,
) {
    // A Box draws its children in order at the same origin, so the first Text ends up beneath the
    // second.
    Box(modifier = modifier) {
        Text(
            text = text,
            color = strokeColor,
            fontSize = fontSize,
            fontFamily = fontFamily,
            style = TextStyle(drawStyle = Stroke(width = strokeWidth)),
        )
        // Only the fill gets textAlpha, and the outline keeps strokeColor's own alpha; at 0.5 the
        // outline shows through the fill.
        Text(
            text = text,
            color = textColor.copy(alpha = textAlpha),
            fontSize = fontSize,
            fontFamily = fontFamily,
        )
    }
}
