package com.nordadex.beautyplusvideo.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * The palette of the enclosing [AppTheme] composable: `AppTheme.colors` (also `getColors()`)
 * reads [LocalAppColors].
 */
object AppTheme {
    @JvmField
    val lightColors: AppColors = LightColors
    @JvmField
    val darkColors: AppColors = DarkColors

    // Callers written against the object's Java form read AppTheme.instance.colors.
    val instance: AppTheme get() = this

    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        @JvmName("colors")
        get() = LocalAppColors.current

    @Composable
    @ReadOnlyComposable
    fun getColors(): AppColors = LocalAppColors.current
}
