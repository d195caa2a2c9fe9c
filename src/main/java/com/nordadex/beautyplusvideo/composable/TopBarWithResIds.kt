package com.nordadex.beautyplusvideo.composable

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * The top bar given by string resource ids: [title] in the centre, [startIcon] and [endIcon] at the
 * sides (an icon-font glyph or a text, by their content types). A null id leaves that slot empty.
 */
@Composable
fun TopBarWithResIds(
    modifier: Modifier = Modifier,
    @StringRes title: Int? = null,
    @StringRes startIcon: Int? = null,
    @StringRes endIcon: Int? = null,
    onStartClick: () -> Unit = {},
    onEndClick: () -> Unit = {},
    startContentType: TopBarContentType = TopBarContentType.ICON_BUTTON,
    endContentType: TopBarContentType = TopBarContentType.ICON_BUTTON,
    startEnabled: Boolean = true,
    endEnabled: Boolean = true,
    backgroundColor: Color = AppTheme.colors.background,
    isSubscriber: Boolean = true,
) {
    TopBar(
        modifier = modifier,
        title = title,
        leadingContent = startIcon,
        trailingContent = endIcon,
        onLeadingContentClick = onStartClick,
        onTrailingContentClick = onEndClick,
        leadingContentType = startContentType,
        trailingContentType = endContentType,
        leadingContentEnabled = startEnabled,
        trailingContentEnabled = endEnabled,
        background = backgroundColor,
        isSubscriber = isSubscriber,
    )
}
