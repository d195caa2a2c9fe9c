package com.nordadex.androidx.ui.compose.icon

import androidx.annotation.StringRes
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.nordadex.androidx.ui.compose.text.Text

/**
 * One glyph of the icon font, given by its string resource: the string is drawn in
 * [LocalIconFontFamily] on one centred line.
 */
@Composable
fun IconFontRes(
    @StringRes id: Int = 0,
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = TextAlign.Center,
    lineHeight: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily = LocalIconFontFamily.current,
    // Other names callers give the glyph, its colour and its size (fontSize, size, textSize,
    // width: the last one given wins); for the glyph and colour the first one given wins.
    @StringRes res: Int? = null,
    @StringRes resId: Int? = null,
    @StringRes icon: Int? = null,
    @StringRes iconRes: Int? = null,
    @StringRes fontRes: Int? = null,
    @StringRes value: Int? = null,
    tint: Color? = null,
    iconColor: Color? = null,
    size: TextUnit = fontSize,
    textSize: TextUnit = size,
    width: TextUnit = textSize,
) {
    Text(
        text = stringResource(res ?: resId ?: icon ?: iconRes ?: fontRes ?: value ?: id),
        modifier = modifier,
        color = tint ?: iconColor ?: color,
        fontSize = width,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        lineHeight = lineHeight,
        maxLines = 1,
    )
}
