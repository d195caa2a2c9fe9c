package com.nordadex.beautyplusvideo.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * One tool of a function row: an icon-font glyph over its name. A selected item draws in the
 * primary colour; an ash (unavailable) item draws faded but still takes taps, its caller decides
 * what a tap on it does. [isPro] marks it with the PRO tag, [isNew] with a red dot.
 */
@Composable
fun FunctionItem(
    @StringRes iconRes: Int,
    @StringRes textRes: Int,
    isPro: Boolean = false,
    isNew: Boolean = false,
    isSelected: Boolean = false,
    isAsh: Boolean = false,
    onClick: () -> Unit,
) {
    val color = if (isSelected) AppTheme.colors.primary else AppTheme.colors.icon
    Box(
        modifier = Modifier
            .widthIn(min = 64.dp) // a longer name widens its item rather than being cut
            .alpha(if (isAsh) 0.3f else 1f)
            .clickable(onClick = onClick)
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 4.dp, vertical = 6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            IconFontRes(id = iconRes, color = color, size = 24.sp)
            Text(
                id = textRes,
                color = color,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (isPro) ProTag(Modifier.align(Alignment.TopEnd))
        if (isNew) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 4.dp, end = 12.dp)
                    .size(6.dp)
                    .background(AppTheme.colors.redDot, CircleShape)
            )
        }
    }
}

/**
 * [FunctionItem] under the other names its callers give the glyph (tabIcon, resId, iconFont,
 * resourceIcon, text), the name (tabTitleStringRes, titleId, nameId, resourceText, subtitle) and
 * the selection (selected); the first one given wins.
 */
@Composable
fun FunctionItem(
    @StringRes tabIcon: Int? = null,
    @StringRes tabTitleStringRes: Int? = null,
    @StringRes resId: Int? = null,
    @StringRes titleId: Int? = null,
    @StringRes iconFont: Int? = null,
    @StringRes nameId: Int? = null,
    @StringRes resourceIcon: Int? = null,
    @StringRes resourceText: Int? = null,
    @StringRes text: Int? = null,
    @StringRes subtitle: Int? = null,
    isSelected: Boolean = false,
    selected: Boolean = isSelected,
    onClick: () -> Unit,
) {
    FunctionItem(
        iconRes = tabIcon ?: resId ?: iconFont ?: resourceIcon ?: text ?: 0,
        textRes = tabTitleStringRes ?: titleId ?: nameId ?: resourceText ?: subtitle ?: 0,
        isSelected = selected,
        onClick = onClick,
    )
}
