/*
 * Renders primaryButton inside AppTheme as a design-time preview, with a solid background, a fixed
 * label and a no-op click, so only its appearance is checked.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.nordadex.beautyplusvideo.style.AppTheme

@Preview
@Composable
fun PrimaryButton_ColorPreview() {
    AppTheme {
        primaryButton(
            text = "preview",
            textColor = Color(0xFFBA95DE),
            background = Color(0xFF191919),
            corner = 5f,
            onClick = {}
        )
    }
}
