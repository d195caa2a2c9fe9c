/*
 * Draws an icon-style button body: a full-width row with a horizontal theme gradient behind the
 * ic_subsciber_lock drawable and the label text. The text is dimmed when disabled. As a RowScope
 * extension it can only be called inside another Row's content, and it adds no click handling of
 * its own.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

@Composable
internal fun RowScope.ClickableIconContent(
    enabled: Boolean,
    contentId: String,
    contentSize: TextUnit
) {
    // Colors are read from AppTheme during composition, so a theme change recomposes the gradient.
    val gradientColors = AppTheme.colors.gradientColors
    // Background comes before padding in the chain, so the gradient also covers the 12 dp side
    // insets and the 2 dp top and bottom insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(brush = Brush.horizontalGradient(colors = gradientColors))
            .padding(PaddingValues(horizontal = 12.dp, vertical = 2.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative, so only the label is announced
        // by accessibility services.
        Image(
            painter = painterResource(R.drawable.ic_subsciber_lock),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(2.dp))
        // Uses buttonTextColor, which contrasts with the gradient, where the text-only variant
        // uses the plain textColor.
        val textColor = AppTheme.colors.buttonTextColor
        // Disabled text is drawn at 40% alpha
        Text(
            text = contentId,
            color = if (!enabled) textColor.copy(alpha = 0.4f) else textColor,
            fontSize = contentSize
        )
    }
}
