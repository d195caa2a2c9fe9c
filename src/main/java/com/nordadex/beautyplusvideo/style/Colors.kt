/*
 * Defines the light and dark AppColors palettes and the composition locals that carry the active
 * palette and a dark-theme flag down the Compose tree. Each palette sets the same named roles, and
 * the same role can hold quite different values in each, so code should pick by role and not
 * expect a fixed hue. Values are 0xAARRGGBB, so entries whose first byte is below FF, such as bgC,
 * lineA and blackToWhite, are translucent. AppTheme provides LocalAppColors, but neither file
 * provides LocalDarkTheme.
 */
package com.nordadex.beautyplusvideo.style

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import com.nordadex.androidx.ui.compose.missingCompositionLocal

/**
 * Field names are roles, not hues.
 */
val LightColors = AppColors(
    isDarkTheme = false,



    bgA = Color(0xFFF5F5FA),
    bgAWhite = Color(0xFFFFFFFF),
    bgB = Color(0xFFFFFFFF),
    bgC = Color(0xE6FAFAFA),
    bgD = Color(0xFFEFEFF5),
    bgE = Color(0xFFEAEBF0),
    bgTabbar90 = Color(0xFFD0D0DB),
    bgLoad = Color(0xFF0A0A0D),
    bgCanva = Color(0xFF6C6C80),
    bgToggle = Color(0xFFAAAABD),

    grayA = Color(0xFFD0D0DB),
    grayB = Color(0xFFE6E6ED),
    grayC = Color(0xFFF5F5FA),
    grayD = Color(0xFFFFFFFF),
    lineA = Color(0x1A000000),
    lineB = Color(0xFFFFFFFF),
    lineC = Color(0xFF000000),

    outline10 = Color(0xFF9966FF),

    blackToWhite = Color(0x1ABF66FF),
    whiteToBlack = Color(0xFF0A0A0D),

    highlightA = Color(0xFF9966FF),
    highlightB = Color(0xFFF5F5FA),

    buttonC = Color(0xFFFFBB00),

    colorOrange = Color(0xFFFF8833),
    colorGreen = Color(0xFF1EC772),
    colorBlue = Color(0xFF409FFF),
    colorPurple = Color(0xFF7373FF),

    colorRed = Color(0xFFFF4833),

    proA = listOf(
        Color(0xFFCB75FF),
        Color(0xFF9A85FF)
    ),

    proAAlpha70 = listOf(
        Color(0xFFCB75FF).copy(alpha = 0.7f),
        Color(0xFF9A85FF).copy(alpha = 0.7f)
    ),

    proAAlpha30 = listOf(
        Color(0xFFCB75FF).copy(alpha = 0.3f),
        Color(0xFF9A85FF).copy(alpha = 0.3f)
    )
)

/**
 * proA to proAAlpha30 are identical to LightColors, so gradients do not change with the theme.
 * proAAlpha70 and proAAlpha30 are the two proA stops at 70% and 30% alpha.
 */
val DarkColors = AppColors(
    isDarkTheme = true,



    bgA = Color(0xFF32323D),
    bgAWhite = Color(0xFF4B4B5C),
    bgB = Color(0xFF32323D),
    bgC = Color(0xE61A1A1A),
    bgD = Color(0xFF19191D),
    bgE = Color(0xFF0A0A0D),
    bgTabbar90 = Color(0xFF1E1E26),
    bgLoad = Color(0xFFE6E6F2),
    bgCanva = Color(0xFF9C9CAD),
    bgToggle = Color(0xFF6C6C80),

    grayA = Color(0xFF4B4B5C),
    grayB = Color(0xFF4B4B5C),
    grayC = Color(0xFF000000),
    grayD = Color(0xFF222222),
    lineA = Color(0x33FFFFFF),
    lineB = Color(0xFF000000),
    lineC = Color(0xFFFFFFFF),

    outline10 = Color(0xFFA070FF),

    blackToWhite = Color(0x33FFFFFF),
    whiteToBlack = Color(0xFFA070FF),

    highlightA = Color(0xFFE6E6F2),
    highlightB = Color(0xFF1E1E26),

    buttonC = Color(0xFFFFC700),

    colorOrange = Color(0xFFFF8F3F),
    colorGreen = Color(0xFF2DCC7D),
    colorBlue = Color(0xFF4DA6FF),
    colorPurple = Color(0xFF8080FF),
    colorRed = Color(0xFFFF5F4D),

    proA = listOf(
        Color(0xFFCB75FF),
        Color(0xFF9A85FF)
    ),

    proAAlpha70 = listOf(
        Color(0xFFCB75FF).copy(alpha = 0.7f),
        Color(0xFF9A85FF).copy(alpha = 0.7f)
    ),

    proAAlpha30 = listOf(
        Color(0xFFCB75FF).copy(alpha = 0.3f),
        Color(0xFF9A85FF).copy(alpha = 0.3f)
    )
)

/**
 * With no provider above, reads get LightColors. Because this is compositionLocalOf and not
 * staticCompositionLocalOf, only the readers recompose when AppTheme provides a different palette.
 */
val LocalAppColors = compositionLocalOf { LightColors }

/**
 * Has no usable default: a read with no provider above it calls missingCompositionLocal with this
 * local's name. AppTheme does not provide it, so a caller must do so separately.
 */
val LocalDarkTheme = compositionLocalOf<Boolean> { missingCompositionLocal("LocalDarkTheme") }
