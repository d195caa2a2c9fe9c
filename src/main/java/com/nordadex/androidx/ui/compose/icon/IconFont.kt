/*
 * Draws one glyph from an icon font as a single centered line of text inside a Box. The string
 * overload hands the glyph to the project's Text, and the resource overload resolves a string
 * resource first and then forwards to it. Unless a caller passes fontFamily, it is read from
 * LocalIconFontFamily, so a provider must sit above such calls.
 */
package com.nordadex.androidx.ui.compose.icon

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.nordadex.androidx.ui.compose.missingCompositionLocal
import com.nordadex.androidx.ui.compose.text.Text

/**
 * Reading this with no provider calls missingCompositionLocal with its name. Being static, a new
 * provided value recomposes the whole subtree under the provider.
 */
val LocalIconFontFamily = staticCompositionLocalOf<FontFamily> {
    missingCompositionLocal("LocalIconFontFamily")
}

/**
 * 字体图标组件
 */
@Composable
fun IconFont(
    id: String,
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    alpha: Float = Float.NaN,
    size: TextUnit = TextUnit.Unspecified,
    textStyle: TextStyle = LocalTextStyle.current,
    fontFamily: FontFamily = LocalIconFontFamily.current,
) {
    Box(modifier = modifier) {
        // One line and centered alignment keep the glyph whole and centered when the modifier
        // makes the Box wider.
        Text(
            text = id,
            color = color,
            alpha = alpha,
            fontSize = size,
            style = textStyle,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center,
            maxLines = 1,
            minLines = 1,
        )
    }
}

/**
 * 字体图标组件
 */
@Composable
fun IconFont(
    @StringRes id: Int = 0,
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    alpha: Float = Float.NaN,
    size: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily = LocalIconFontFamily.current,
    // The glyph and its size as some callers name them; given, they win.
    @StringRes text: Int? = null,
    fontSize: TextUnit = size,
) {
    // The text argument wins over id, so passing id = a and text = b shows b. The fontSize
    // argument defaults to size, so either name sets the size. The text style is not forwarded, so
    // the string overload's LocalTextStyle.current default applies.
    IconFont(
        stringResource(text ?: id),
        modifier,
        color = color,
        alpha = alpha,
        size = fontSize,
        fontFamily = fontFamily,
    )
}
