/*
 * Turns one isDarkTheme flag, which defaults to the system setting, into a palette and an icon
 * font. It builds a Material3 color scheme from three palette roles and then provides the palette,
 * the icon font and relaxed touch-target sizing to the content. VideoAppTheme forwards both
 * arguments unchanged.
 */
package com.nordadex.beautyplusvideo.style

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.nordadex.androidx.ui.compose.icon.LocalIconFontFamily
import com.nordadex.beautyplusvideo.R

/**
 * The opt-in is needed for LocalMinimumInteractiveComponentEnforcement, which is experimental
 * Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colors = if (isDarkTheme) DarkColors else LightColors
    // Selects the dark or light icon font resource, so icon glyphs follow the same flag as the
    // colors.
    val iconFontFamily = FontFamily(
        Font(
            if (isDarkTheme) R.font.iconfont_dark else R.font.iconfont_light,
            FontWeight.Normal,
            FontStyle.Normal
        )
    )

    // Tests the palette's own isDarkTheme field. It always agrees with the parameter, because
    // DarkColors holds true and LightColors holds false.
    val themeColors = if (colors.isDarkTheme) {
        darkColorScheme(
            primary = colors.primaryA,
            onPrimary = colors.white,
            background = colors.bgA
        )
    } else {
        lightColorScheme(
            primary = colors.primaryA,
            onPrimary = colors.white,
            background = colors.bgA
        )
    }

    MaterialTheme(
        colorScheme = themeColors
    ) {
        // Setting minimum interactive enforcement to false stops Material3 components from padding
        // themselves out to their minimum touch-target size.
        CompositionLocalProvider(
            LocalAppColors provides colors,
            LocalIconFontFamily provides iconFontFamily,
            LocalMinimumInteractiveComponentEnforcement provides false,
            content = content
        )
    }
}

/** [AppTheme] under the name the video screens call it with. */
@Composable
fun VideoAppTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) = AppTheme(isDarkTheme, content)
