package com.nordadex.beautyplusvideo.composable

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
    // Other names callers give the same slots; a given one wins over the name above it.
    @StringRes titleRes: Int? = title,
    @StringRes leadingIconRes: Int? = startIcon,
    @StringRes closeRes: Int? = leadingIconRes,
    @StringRes trailingRes: Int? = endIcon,
    onLeadingContentClick: () -> Unit = onStartClick,
    backClick: () -> Unit = onLeadingContentClick,
    onTrailingContentClick: () -> Unit = onEndClick,
    leadingContentType: TopBarContentType = startContentType,
    trailingContentType: TopBarContentType = endContentType,
    isEnable: Boolean = endEnabled,
    containerColor: Color = backgroundColor,
    centerTextSize: TextUnit = 16.sp,
    // A line of this colour under the bar; Unspecified draws none.
    dividerColor: Color = Color.Unspecified,
) {
    Column(modifier) {
        TopBar(
            title = titleRes,
            leadingContent = closeRes,
            trailingContent = trailingRes,
            titleFontSize = centerTextSize,
            onLeadingContentClick = backClick,
            onTrailingContentClick = onTrailingContentClick,
            leadingContentType = leadingContentType,
            trailingContentType = trailingContentType,
            leadingContentEnabled = startEnabled,
            trailingContentEnabled = isEnable,
            background = containerColor,
            isSubscriber = isSubscriber,
        )
        if (dividerColor != Color.Unspecified) {
            Box(Modifier.fillMaxWidth().height(0.5.dp).background(dividerColor))
        }
    }
}
