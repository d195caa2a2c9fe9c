/*
 * Draws glyphs from an icon font as clickable Material 3 icon buttons. IconFontButton and
 * IconResFontButton turn a string resource and their alternative parameter names into one glyph,
 * colour and size, then pass everything to TextFontButton. TextFontButton places the enabled and
 * disabled colours into the button's colour set and draws the glyph with IconFont inside it. Alpha
 * is picked from the enabled flag, and colour is left to the button.
 */
package com.nordadex.androidx.ui.compose.icon

import androidx.annotation.StringRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit

import com.nordadex.androidx.ui.compose.layout.LayoutDefaults

/**
 * Resolves each alias by first non-null: iconRes, then res, then icon for the glyph, and tint,
 * then color, then iconColor for the colour. fontSize defaults to iconSize, so iconSize has an
 * effect only when fontSize is not given.
 */
@Composable
fun IconResFontButton(
    @StringRes icon: Int = 0,
    modifier: Modifier = Modifier,
    // icon
    iconColor: Color = LocalContentColor.current,
    iconAlpha: Float = Float.NaN,
    iconSize: TextUnit = TextUnit.Unspecified,
    iconFontFamily: FontFamily = LocalIconFontFamily.current,
    // background
    backgroundColor: Color = Color.Unspecified,
    // disabled
    disabledIconColor: Color = iconColor.copy(alpha = 0.5f),
    disabledIconAlpha: Float = iconAlpha,
    disabledBackgroundColor: Color = backgroundColor,
    padding: PaddingValues = LayoutDefaults.zeroPadding,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    // Other names callers give the glyph, its colour and its size; the first one given wins.
    @StringRes iconRes: Int? = null,
    @StringRes res: Int? = null,
    tint: Color? = null,
    color: Color? = null,
    fontSize: TextUnit = iconSize,
    onClick: () -> Unit,
) {
    // With res = R.string.a, icon = R.string.b and iconRes null, the glyph is R.string.a; tint =
    // Red with color = Blue draws Red. disabledIconColor was already derived from iconColor before
    // these aliases were applied.
    TextFontButton(
        stringResource(id = iconRes ?: res ?: icon),
        modifier,
        tint ?: color ?: iconColor,
        iconAlpha,
        fontSize,
        iconFontFamily,
        backgroundColor,
        disabledIconColor,
        disabledIconAlpha,
        disabledBackgroundColor,
        padding,
        enabled,
        interactionSource,
        onClick
    )
}

/**
 * Takes the glyph as ready text. The disabled colour defaults to iconColor at alpha 0.5, so opaque
 * white becomes half-transparent white, and the disabled alpha defaults to the enabled one.
 */
@Composable
fun TextFontButton(
    icon: String,
    modifier: Modifier = Modifier,
    // icon
    iconColor: Color = LocalContentColor.current,
    iconAlpha: Float = Float.NaN,
    iconSize: TextUnit = TextUnit.Unspecified,
    iconFontFamily: FontFamily = LocalIconFontFamily.current,
    // background
    backgroundColor: Color = Color.Unspecified,
    // disabled
    disabledIconColor: Color = iconColor.copy(alpha = 0.5f),
    disabledIconAlpha: Float = iconAlpha,
    disabledBackgroundColor: Color = backgroundColor,
    padding: PaddingValues = LayoutDefaults.zeroPadding,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // Colours go only into the button's colour set, and the button picks enabled or disabled
    // entries from the enabled flag.
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = backgroundColor,
            contentColor = iconColor,
            disabledContainerColor = disabledBackgroundColor,
            disabledContentColor = disabledIconColor,
        ),
        interactionSource = interactionSource
    ) {
        // fillMaxSize comes before padding, so the glyph spans the button's content area and then
        // shrinks inward by the padding.
        IconFont(
            icon,
            Modifier
                .fillMaxSize()
                .padding(padding),
            alpha = if (enabled) iconAlpha else disabledIconAlpha,
            size = iconSize,
            fontFamily = iconFontFamily,
        )
    }
}

/**
 * [IconResFontButton] under the names its screens call it with: the glyph as [text] (or first
 * argument), its colour as [tint] or [color], its size as [fontSize], and [isEnabled].
 */
@Composable
fun IconFontButton(
    @StringRes text: Int,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified,
    color: Color = LocalContentColor.current,
    fontSize: TextUnit = TextUnit.Unspecified,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    // tint wins unless it is Color.Unspecified: tint Unspecified with color Red gives Red. The
    // result becomes iconColor, so the disabled colour is that colour at alpha 0.5.
    IconResFontButton(
        text,
        modifier,
        iconColor = if (tint != Color.Unspecified) tint else color,
        iconSize = fontSize,
        enabled = isEnabled,
        onClick = onClick,
    )
}
