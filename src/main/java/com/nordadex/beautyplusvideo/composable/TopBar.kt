/*
 * Draws the app's top bar by filling the leading, title and trailing slots of the library `TopBar`
 * composable. The resource-id overload resolves its ids to strings and forwards everything to the
 * all-String overload. The other two overloads build the same leading and title slots and differ
 * only in how the trailing slot is supplied. Each side string is drawn by `ClickableContent`,
 * where the content type picks an icon-font button or a text button. `ClickableContent` measures
 * its own size so that a disabled item can still be given an invisible clickable overlay of
 * exactly that size.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.RoundedCornerShape

import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Takes string resource ids instead of strings; a null id leaves that slot empty. Because it
 * forwards every argument explicitly, its own defaults win over those of the String overload. An
 * ICON_BUTTON without a given size gets 24.sp rather than 28.sp, and the bar's color is the
 * theme's `background` rather than `surface`. This overload has no `isTitleShowPro` parameter, so
 * the pro tag falls back to the receiving overload's default of false.
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: Int? = null,
    leadingContent: Int? = null,
    trailingContent: Int? = null,
    titleTextColor: Color = AppTheme.getColors().onSurface,
    titleFontSize: TextUnit = 16.sp,
    titleFontWeight: FontWeight = FontWeight.Medium,
    onLeadingContentClick: () -> Unit = {},
    onTrailingContentClick: () -> Unit = {},
    leadingContentType: TopBarContentType = TopBarContentType.ICON_BUTTON,
    trailingContentType: TopBarContentType = TopBarContentType.ICON_BUTTON,
    leadingContentSize: TextUnit = if (leadingContentType == TopBarContentType.ICON_BUTTON) 24.sp else 14.sp,
    trailingContentSize: TextUnit = if (trailingContentType == TopBarContentType.ICON_BUTTON) 24.sp else 14.sp,
    leadingContentColor: Color = AppTheme.getColors().onSurface,
    trailingContentColor: Color = AppTheme.getColors().onSurface,
    background: Color = AppTheme.getColors().background,
    height: Dp = 44.dp,
    leadingContentEnabled: Boolean = true,
    trailingContentEnabled: Boolean = true,
    leadingContentForceClickable: Boolean = false,
    trailingContentForceClickable: Boolean = false,
    isTitleShowHelp: Boolean = false,
    onTitleHelperClick: () -> Unit = {},
    isSubscriber: Boolean = true,
) {
    // After `stringResource`, the title and both side values are `String?`. A `String?` trailing
    // value cannot match the composable-lambda parameter, so this call resolves to the all-String
    // overload below.
    TopBar(
        modifier = modifier,
        title = title?.let { stringResource(id = it) },
        leadingContent = leadingContent?.let { stringResource(id = it) },
        trailingContent = trailingContent?.let { stringResource(id = it) },
        titleTextColor = titleTextColor,
        titleFontSize = titleFontSize,
        titleFontWeight = titleFontWeight,
        onLeadingContentClick = onLeadingContentClick,
        onTrailingContentClick = onTrailingContentClick,
        leadingContentType = leadingContentType,
        trailingContentType = trailingContentType,
        leadingContentSize = leadingContentSize,
        trailingContentSize = trailingContentSize,
        leadingContentColor = leadingContentColor,
        trailingContentColor = trailingContentColor,
        background = background,
        height = height,
        leadingContentEnabled = leadingContentEnabled,
        trailingContentEnabled = trailingContentEnabled,
        leadingContentForceClickable = leadingContentForceClickable,
        trailingContentForceClickable = trailingContentForceClickable,
        isTitleShowHelp = isTitleShowHelp,
        onTitleHelperClick = onTitleHelperClick,
        isSubscriber = isSubscriber,
    )
}

/**
 * Use this overload when the trailing slot needs arbitrary content. The caller's lambda is handed
 * to the library bar unchanged. Only the leading side and the title are built here, exactly as in
 * the all-String overload.
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    leadingContent: String? = null,
    trailingContent: @Composable () -> Unit,
    titleTextColor: Color = AppTheme.getColors().onSurface,
    titleFontSize: TextUnit = 16.sp,
    titleFontWeight: FontWeight = FontWeight.Medium,
    onLeadingContentClick: () -> Unit = {},
    leadingContentType: TopBarContentType = TopBarContentType.ICON_BUTTON,
    leadingContentSize: TextUnit = if (leadingContentType == TopBarContentType.ICON_BUTTON) 28.sp else 14.sp,
    leadingContentColor: Color = AppTheme.getColors().onSurface,
    background: Color = AppTheme.getColors().surface,
    height: Dp = 44.dp,
    leadingContentEnabled: Boolean = true,
    leadingContentForceClickable: Boolean = false,
    isTitleShowPro: Boolean = false,
    isTitleShowHelp: Boolean = false,
    onTitleHelperClick: () -> Unit = {},
    isSubscriber: Boolean = true,
) {
    // The fully qualified name is needed because an unqualified `TopBar` in this package would
    // resolve to the overloads declared here rather than to the library layout.
    com.nordadex.androidx.ui.compose.layout.TopBar(
        modifier = modifier,
        leadingContent = {
            if (leadingContent != null) {
                // `isSubscriber` is fixed to false on the leading side. A leading TEXT_BUTTON is
                // therefore always the transparent, unpadded `Button` variant, whatever the caller
                // passes.
                ClickableContent(
                    text = leadingContent,
                    textSize = leadingContentSize,
                    textColor = leadingContentColor,
                    type = leadingContentType,
                    onClick = onLeadingContentClick,
                    enabled = leadingContentEnabled,
                    forceClickable = leadingContentForceClickable,
                    isSubscriber = false,
                )
            }
        },
        title = {
            if (title != null) {
                // The row centres the title, the optional pro tag and the optional help icon on
                // one vertical line. When `title` is null none of them is shown, even if the flags
                // are set.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = title,
                        color = titleTextColor,
                        fontSize = titleFontSize,
                        fontWeight = titleFontWeight
                    )

                    // The pro tag is a fixed 18×10 dp drawable cropped to fit. It follows a 4 dp
                    // gap after the title.
                    if (isTitleShowPro) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_pro_tag),
                            contentDescription = null,
                            modifier = Modifier
                                .width(18.dp)
                                .height(10.dp),
                            contentScale = ContentScale.Crop,
                        )
                    }

                    // The help icon uses the title color but a fixed 16.sp size, so changing
                    // `titleFontSize` does not resize it. The click has no visual indication. The
                    // interaction source is remembered so the same instance is reused across
                    // recompositions.
                    if (isTitleShowHelp) {
                        Spacer(modifier = Modifier.width(4.dp))

                        IconFontRes(
                            id = R.string.ic_all_help,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) { onTitleHelperClick() },
                            color = titleTextColor,
                            fontSize = 16.sp,
                        )
                    }

                }
            }
        },
        trailingContent = trailingContent,
        height = height,
        background = background,
    )
}

/**
 * This is the main path for both string-based callers, including the resource-id overload. Unlike
 * the leading side, the trailing side receives the caller's `isSubscriber` (default true). With
 * that default, a trailing TEXT_BUTTON is drawn as the brand-filled button.
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    leadingContent: String? = null,
    trailingContent: String? = null,
    titleTextColor: Color = AppTheme.getColors().onSurface,
    titleFontSize: TextUnit = 16.sp,
    titleFontWeight: FontWeight = FontWeight.Medium,
    onLeadingContentClick: () -> Unit = {},
    onTrailingContentClick: () -> Unit = {},
    leadingContentType: TopBarContentType = TopBarContentType.ICON_BUTTON,
    trailingContentType: TopBarContentType = TopBarContentType.ICON_BUTTON,
    leadingContentSize: TextUnit = if (leadingContentType == TopBarContentType.ICON_BUTTON) 28.sp else 14.sp,
    trailingContentSize: TextUnit = if (trailingContentType == TopBarContentType.ICON_BUTTON) 28.sp else 14.sp,
    leadingContentColor: Color = AppTheme.getColors().onSurface,
    trailingContentColor: Color = AppTheme.getColors().onSurface,
    background: Color = AppTheme.getColors().surface,
    height: Dp = 44.dp,
    leadingContentEnabled: Boolean = true,
    trailingContentEnabled: Boolean = true,
    leadingContentForceClickable: Boolean = false,
    trailingContentForceClickable: Boolean = false,
    isTitleShowPro: Boolean = false,
    isTitleShowHelp: Boolean = false,
    onTitleHelperClick: () -> Unit = {},
    isSubscriber: Boolean = true,
) {
    // The same qualified library call as in the composable-trailing overload, for the same reason.
    com.nordadex.androidx.ui.compose.layout.TopBar(
        modifier = modifier,
        leadingContent = {
            if (leadingContent != null) {
                // This is identical to the leading slot of the composable-trailing overload. Its
                // `isSubscriber` is forced to false here too.
                ClickableContent(
                    text = leadingContent,
                    textSize = leadingContentSize,
                    textColor = leadingContentColor,
                    type = leadingContentType,
                    onClick = onLeadingContentClick,
                    enabled = leadingContentEnabled,
                    forceClickable = leadingContentForceClickable,
                    isSubscriber = false,
                )
            }
        },
        title = {
            if (title != null) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = title,
                        color = titleTextColor,
                        fontSize = titleFontSize,
                        fontWeight = titleFontWeight
                    )

                    if (isTitleShowPro) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_pro_tag),
                            contentDescription = null,
                            modifier = Modifier
                                .width(18.dp)
                                .height(10.dp),
                            contentScale = ContentScale.Crop,
                        )
                    }

                    if (isTitleShowHelp) {
                        Spacer(modifier = Modifier.width(4.dp))

                        IconFontRes(
                            id = R.string.ic_all_help,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) { onTitleHelperClick() },
                            color = titleTextColor,
                            fontSize = 16.sp,
                        )
                    }

                }
            }
        },
        trailingContent = {
            if (trailingContent != null) {
                // Each trailing setting is taken from its own `trailing*` parameter. An empty
                // trailing slot results only when `trailingContent` is null.
                ClickableContent(
                    text = trailingContent,
                    textSize = trailingContentSize,
                    textColor = trailingContentColor,
                    type = trailingContentType,
                    onClick = onTrailingContentClick,
                    enabled = trailingContentEnabled,
                    forceClickable = trailingContentForceClickable,
                    isSubscriber = isSubscriber,
                )
            }
        },
        height = height,
        background = background,
    )
}

/**
 * Draws one side item and, when `forceClickable` is set on a disabled item, stacks a
 * click-catching box over it. `text` is either an icon glyph or a label, depending on `type`. The
 * same `onClick` serves both the button and the overlay.
 */
@Composable
fun ClickableContent(
    text: String,
    textSize: TextUnit,
    textColor: Color,
    type: TopBarContentType,
    onClick: () -> Unit,
    enabled: Boolean = true,
    forceClickable: Boolean = false,
    isSubscriber: Boolean = true,
) {
    // Holds the Box's last measured size in pixels. It starts at zero, so on the first composition
    // any overlay is 0×0. It gets its real size only after `onSizeChanged` writes this state and
    // triggers a recomposition.
    var size by remember {
        mutableStateOf(IntSize.Zero)
    }

    // `wrapContentSize` makes the Box as large as its button. The measured size therefore matches
    // what the overlay has to cover.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .onSizeChanged { size = it },
    ) {
        // Any `type` other than ICON_BUTTON or TEXT_BUTTON draws no button. The measured size then
        // stays as whatever the empty Box reports.
        when (type) {
            TopBarContentType.ICON_BUTTON -> {
                // In icon mode the string is passed as the icon-font glyph, with 6 dp of
                // horizontal padding on each side. `textSize` controls the glyph size here.
                com.nordadex.androidx.ui.compose.icon.TextFontButton(
                    icon = text,
                    modifier = Modifier.padding(horizontal = 6.dp),
                    iconColor = textColor,
                    iconSize = textSize,
                    enabled = enabled,
                    onClick = onClick,
                )
            }
            TopBarContentType.TEXT_BUTTON -> {
                // `isSubscriber` chooses between the brand-filled `TextButton` and the transparent
                // `Button`. Both variants are 30 dp tall with 8 dp corners and a 12 dp end margin.
                if (isSubscriber) {
                    // The disabled state dims only the container, to half-alpha brand color. The
                    // content color stays `textColor` whether the button is enabled or not, so the
                    // label looks the same either way.
                    TextButton(
                        onClick = onClick,
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .height(30.dp),
                        enabled = enabled,
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.textButtonColors(
                            containerColor = AppTheme.getColors().brand,
                            contentColor = textColor,
                            disabledContainerColor = AppTheme.getColors().brand.copy(alpha = 0.5f),
                            disabledContentColor = textColor,
                        ),
                        contentPadding = PaddingValues(horizontal = 12.dp),
                    ) {
                        Text(
                            text = text,
                            fontSize = textSize,
                        )
                    }
                } else {
                    // The container is transparent and `contentPadding` is empty, so the label
                    // sits flush inside the button. The disabled container color is left to the
                    // Material default.
                    Button(
                        onClick = onClick,
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .height(30.dp),
                        enabled = enabled,
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = textColor,
                            disabledContentColor = textColor,
                        ),
                        contentPadding = PaddingValues(),
                    ) {
                        Text(
                            text = text,
                            fontSize = textSize,
                        )
                    }
                }
            }
            else -> Unit
        }

        // A disabled item can still take clicks through a transparent overlay of the same size
        if (forceClickable && !enabled) {
            // `size` is in pixels and `Modifier.size` takes dp, so the density converts between
            // them. For example, at density 2.0 a measured 96×60 px becomes a 48×30 dp overlay.
            val density = LocalDensity.current
            val containerWidth = with(density) { size.width.toDp() }
            val containerHeight = with(density) { size.height.toDp() }
            // The overlay is declared after the button inside the same Box, so it is drawn on top
            // and receives the touches. Like the help icon, it shows no click indication.
            Box(
                modifier = Modifier
                    .size(width = containerWidth, height = containerHeight)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { onClick() },
            ) { }
        }
    }
}
