package com.nordadex.beautyplusvideo.composable

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The app's main button over a gradient [backgroundBrush], with corners of [cornerRadius]:
 * [primaryButtonWithBackground] with the radius given in dp.
 */
@Composable
fun PrimaryButton(
    text: String,
    textColor: Color,
    backgroundBrush: Brush,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    textAlign: TextAlign? = null,
    cornerRadius: Dp = 0.dp,
    onClick: () -> Unit,
) {
    val corner = with(LocalDensity.current) { cornerRadius.toPx() }
    primaryButtonWithBackground(
        text = text,
        textColor = textColor,
        background = backgroundBrush,
        modifier = modifier,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        corner = corner,
        onClick = onClick,
    )
}

/**
 * The app's main button of one [backgroundColor], its label a string resource.
 */
@Composable
fun PrimaryButton(
    @StringRes text: Int,
    textColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    cornerRadius: Dp = 0.dp,
    onClick: () -> Unit,
) = PrimaryButton(stringResource(text), textColor, backgroundColor, modifier, fontSize, fontWeight, cornerRadius, onClick)

/** The app's main button of one [backgroundColor], with corners of [cornerRadius]. */
@Composable
fun PrimaryButton(
    text: String,
    textColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    cornerRadius: Dp = 0.dp,
    onClick: () -> Unit,
) {
    val corner = with(LocalDensity.current) { cornerRadius.toPx() }
    primaryButton(
        text = text,
        textColor = textColor,
        background = backgroundColor,
        modifier = modifier,
        fontSize = fontSize,
        fontWeight = fontWeight,
        corner = corner,
        onClick = onClick,
    )
}

/**
 * [PrimaryButton] of one [backgroundColor] under the lower-case name some screens call it with;
 * the label colour comes as [textColor] or [contentColor], the corner radius in dp.
 */
@Composable
fun primaryButton(
    text: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Unspecified,
    contentColor: Color = textColor,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    cornerRadius: Number = 0,
    onClick: () -> Unit,
) = PrimaryButton(text, contentColor, backgroundColor, modifier, fontSize, fontWeight, cornerRadius.toFloat().dp, onClick)

/** [PrimaryButton] of a [backgroundBrush] under the lower-case name; corner radius in dp. */
@Composable
fun primaryButtonWithBackground(
    text: String,
    textColor: Color,
    backgroundBrush: Brush,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    cornerRadius: Number = 0,
    onClick: () -> Unit,
) = PrimaryButton(text, textColor, backgroundBrush, modifier, fontSize, fontWeight, null, cornerRadius.toFloat().dp, onClick)

/** [PrimaryButton] of a [background] brush under the lower-case name. */
@Composable
fun primaryButton(
    text: String,
    textColor: Color,
    background: Brush,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    cornerRadius: Dp = 0.dp,
    onClick: () -> Unit,
) = PrimaryButton(text, textColor, background, modifier, fontSize, fontWeight, null, cornerRadius, onClick)
