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
    @StringRes title: Int? = null,
    @StringRes startIcon: Int? = null,
    @StringRes endIcon: Int? = null,
    onStartClick: () -> Unit = {},
    onEndClick: () -> Unit = {},
    startContentType: TopBarContentType = TopBarContentType.ICON_BUTTON,
    endContentType: TopBarContentType = TopBarContentType.ICON_BUTTON,
    endEnabled: Boolean = true,
    backgroundColor: Color = AppTheme.colors.background,
    isSubscriber: Boolean = true,
    centerTextSize: TextUnit = 16.sp,
    // A line of this colour under the bar; Unspecified draws none.
    dividerColor: Color = Color.Unspecified,
) {
    Column {
        TopBar(
            title = title,
            leadingContent = startIcon,
            trailingContent = endIcon,
            titleFontSize = centerTextSize,
            onLeadingContentClick = onStartClick,
            onTrailingContentClick = onEndClick,
            leadingContentType = startContentType,
            trailingContentType = endContentType,
            trailingContentEnabled = endEnabled,
            background = backgroundColor,
            isSubscriber = isSubscriber,
        )
        if (dividerColor != Color.Unspecified) {
            Box(Modifier.fillMaxWidth().height(0.5.dp).background(dividerColor))
        }
    }
}
