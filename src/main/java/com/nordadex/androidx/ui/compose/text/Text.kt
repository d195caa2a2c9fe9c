/*
 * Wraps material3 Text. The string overload works out the colour, the alpha and an optional
 * shrink-to-fit size, then passes everything else through unchanged. The resource overload loads a
 * string resource and hands it to the string overload, and StyledText and StyledTextRes forward a
 * few arguments to those two. Shrink-to-fit runs as a loop across recompositions: each layout that
 * overflows lowers a remembered size state, which recomposes and lays the text out again until it
 * fits or a limit stops it.
 */
package com.nordadex.androidx.ui.compose.text

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

/**
 * The app's text: material3 Text with an extra [alpha] on the colour (NaN keeps the colour's own
 * alpha) and [autoSize], which lowers the font size by [autoSizeStep] until the text fits its
 * lines.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    alpha: Float = Float.NaN,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    autoSize: Boolean = false,
    autoSizeStep: TextUnit = 1.sp,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    autoFitText: Boolean = autoSize,
    minTextSize: TextUnit = TextUnit.Unspecified,
) {
    // The colour is chosen in this order: an explicit color, then the style's colour, then
    // LocalContentColor. When both color and the style's colour are Color.Unspecified, the content
    // colour is used.
    val baseColor = if (color != Color.Unspecified) color else style.color.takeOrElse { LocalContentColor.current }
    val drawnColor = if (alpha.isNaN()) baseColor else baseColor.copy(alpha = alpha)
    val startSize = if (fontSize.isSpecified) fontSize else style.fontSize
    // The remembered size is keyed on text and startSize. New text or a new start size therefore
    // restarts shrinking from the full size, while otherwise the shrunk size survives
    // recomposition.
    var shrunkSize by remember(text, startSize) { mutableStateOf(startSize) }
    // autoFitText defaults to autoSize, so setting either one switches shrinking on. Without it,
    // the caller's fontSize goes through untouched, even when it is Unspecified, and the style
    // then decides the size.
    androidx.compose.material3.Text(
        text = text,
        modifier = modifier,
        color = drawnColor,
        fontSize = if (autoFitText) shrunkSize else fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = { result ->
            if (autoFitText && result.hasVisualOverflow && shrunkSize.isSpecified &&
                shrunkSize.value > autoSizeStep.value &&
                (!minTextSize.isSpecified || shrunkSize.value - autoSizeStep.value >= minTextSize.value)
            ) {
                // Worked case: with a start of 16.sp, a step of 1.sp and minTextSize 14.sp, the
                // first overflow gives 15 and the next gives 14. The step after that would give
                // 13, which is below 14, so shrinking stops there. Without a minimum, shrinking
                // stops at 1.sp, because 1 > 1 is false. An unspecified start size never shrinks.
                // The caller's onTextLayout still receives every layout, including the overflowing
                // ones.
                shrunkSize = (shrunkSize.value - autoSizeStep.value).sp
            }
            onTextLayout(result)
        },
        style = style,
    )
}

private inline fun Color.takeOrElse(block: () -> Color): Color = if (this != Color.Unspecified) this else block()

/** [Text] of a string resource. */
@Composable
fun Text(
    @androidx.annotation.StringRes id: Int = 0,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    alpha: Float = Float.NaN,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    autoSize: Boolean = false,
    autoSizeStep: TextUnit = 1.sp,
    style: TextStyle = LocalTextStyle.current,
    // The resource as its screens also name it; given, it wins over [id].
    @androidx.annotation.StringRes text: Int? = null,
) {
    // The resource overload passes no letterSpacing, textDecoration, softWrap, onTextLayout or
    // minTextSize, so these take the string overload's defaults. text wins over id, and
    // autoFitText follows autoSize.
    Text(
        text = androidx.compose.ui.res.stringResource(text ?: id),
        modifier = modifier,
        color = color,
        alpha = alpha,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
        autoSize = autoSize,
        autoSizeStep = autoSizeStep,
        style = style,
    )
}

/** [Text] under the name the task list calls it with. */
@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
) = Text(text = text, modifier = modifier, color = color, fontSize = fontSize, fontWeight = fontWeight)

/** [Text] of a string resource under the name the task list calls it with. */
@Composable
fun StyledTextRes(
    @androidx.annotation.StringRes resId: Int,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
) = Text(id = resId, modifier = modifier, color = color, fontSize = fontSize, fontWeight = fontWeight)
