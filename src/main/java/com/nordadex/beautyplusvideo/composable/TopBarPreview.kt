/*
 * Renders TopBar with only the title "Title" set, inside AppTheme, using dark or light mode to
 * match the system setting so the bar shows its defaults.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.style.AppTheme

@Composable
fun TopBar_Preview() {
    AppTheme(isDarkTheme = isSystemInDarkTheme()) {
        TopBar(title = "Title")
    }
}
