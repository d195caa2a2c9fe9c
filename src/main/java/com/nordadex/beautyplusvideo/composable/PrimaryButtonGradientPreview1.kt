/*
 * Previews primaryButtonWithBackground inside AppTheme, where a two-colour linear gradient is
 * painted behind a transparent Button.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.nordadex.beautyplusvideo.style.AppTheme

@Preview
@Composable
fun PrimaryButton_GradientPreview() {
    AppTheme {
        // With no start or end given, linearGradient runs from the top-left corner to the
        // bottom-right corner of the drawn area.
        primaryButtonWithBackground(
            text = "preview",
            textColor = Color(0xFFBA95DE),
            background = Brush.linearGradient(listOf(Color(0xFF191919), Color(0xFF0B9CD0))),
            corner = 5f,
            onClick = {}
        )
    }
}
