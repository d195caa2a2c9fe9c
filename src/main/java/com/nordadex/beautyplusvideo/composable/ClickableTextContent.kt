/*
 * A text-only button body for use inside a Row. It draws the label at the given size in the
 * theme's textColor, not the buttonTextColor that the gradient icon variant uses.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import com.nordadex.beautyplusvideo.style.AppTheme

@Composable
internal fun RowScope.ClickableTextContent(
    enabled: Boolean,
    contentId: String,
    contentSize: TextUnit
) {
    val textColor = AppTheme.colors.textColor
    // Disabled text is drawn at 40% alpha
    Text(
        text = contentId,
        color = if (!enabled) textColor.copy(alpha = 0.4f) else textColor,
        fontSize = contentSize
    )
}
