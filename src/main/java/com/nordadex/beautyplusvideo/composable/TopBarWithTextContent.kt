package com.nordadex.beautyplusvideo.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * The top bar given by texts: [title] in the centre and a back/start glyph at the start (an icon-font
 * glyph or a text, by its content type); drawn like [TopBarWithResIds]. The callers name the same slots
 * in several ways (title/text/titleText, backButtonIcon/backContent/startIcon/leftIcon/iconLeft/icon/
 * btnIcon/startButton1, their click listeners, content types and colours): each form is accepted here,
 * the first one given wins. A null start text leaves that slot empty.
 */
@Composable
fun TopBarWithTextContent(
    modifier: Modifier = Modifier,
    title: String? = null,
    text: String? = null,
    titleText: String? = null,
    backButtonIcon: String? = null,
    backContent: String? = null,
    startIcon: String? = null,
    leftIcon: String? = null,
    iconLeft: String? = null,
    icon: String? = null,
    btnIcon: String? = null,
    startButton1: String? = null,
    onBackButtonClick: (() -> Unit)? = null,
    onClickBack: (() -> Unit)? = null,
    onStartIconClick: (() -> Unit)? = null,
    onLeftIconClick: (() -> Unit)? = null,
    onIconLeftClick: (() -> Unit)? = null,
    onClickIcon: (() -> Unit)? = null,
    fListener: (() -> Unit)? = null,
    onStartButton1Click: (() -> Unit)? = null,
    contentType: TopBarContentType? = null,
    leftContentType: TopBarContentType? = null,
    isContentIconType: TopBarContentType? = null,
    iconType: TopBarContentType? = null,
    backgroundColor: Color? = null,
    background: Color? = null,
    containerColor: Color? = null,
    iconTint: Color? = null,
    fTextColor: Color? = null,
    isSubscriber: Boolean = true,
) {
    val colors = AppTheme.getColors()
    TopBar(
        modifier = modifier,
        title = title ?: text ?: titleText,
        leadingContent = backButtonIcon ?: backContent ?: startIcon ?: leftIcon ?: iconLeft ?: icon ?: btnIcon ?: startButton1,
        trailingContent = null,
        titleTextColor = fTextColor ?: colors.onSurface,
        onLeadingContentClick = onBackButtonClick ?: onClickBack ?: onStartIconClick ?: onLeftIconClick
            ?: onIconLeftClick ?: onClickIcon ?: fListener ?: onStartButton1Click ?: {},
        leadingContentType = contentType ?: leftContentType ?: isContentIconType ?: iconType ?: TopBarContentType.ICON_BUTTON,
        leadingContentColor = iconTint ?: colors.onSurface,
        background = backgroundColor ?: background ?: containerColor ?: colors.background,
        isSubscriber = isSubscriber,
    )
}
