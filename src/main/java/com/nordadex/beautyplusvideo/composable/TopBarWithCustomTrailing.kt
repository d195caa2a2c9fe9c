package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * The top bar with a back glyph ([backButtonIconRes], the glyph's text), a [title] with the PRO
 * tag when [isProVisible], and the caller's own trailing row.
 */
@Composable
fun TopBarWithCustomTrailing(
    title: String?,
    backButtonIconRes: String?,
    isProVisible: Boolean = false,
    onBackClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.getColors().surface,
    trailingContent: @Composable RowScope.() -> Unit = {},
) {
    TopBar(
        modifier = modifier,
        title = title,
        leadingContent = backButtonIconRes,
        trailingContent = { Row(verticalAlignment = Alignment.CenterVertically) { trailingContent() } },
        onLeadingContentClick = onBackClick,
        background = backgroundColor,
        isTitleShowPro = isProVisible,
    )
}
