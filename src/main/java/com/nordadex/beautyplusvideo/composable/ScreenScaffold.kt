/*
 * Wraps a Material 3 Scaffold in AppTheme, so each screen's slots are laid out with the chosen
 * light or dark palette. The modifier, the slots and the FAB position pass straight through to the
 * Scaffold.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.style.LocalDarkTheme

/**
 * isDarkTheme follows the system setting in previews, where LocalInspectionMode is true, and reads
 * LocalDarkTheme everywhere else.
 */
@Composable
fun ScreenScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    isDarkTheme: Boolean = if (LocalInspectionMode.current) isSystemInDarkTheme() else LocalDarkTheme.current,
    // The top bar as some screens name it.
    topBarContent: @Composable () -> Unit = topBar,
    content: @Composable (PaddingValues) -> Unit
) {
    AppTheme(isDarkTheme = isDarkTheme) {
        // Only topBarContent reaches the Scaffold, so if a caller passes both, topBar is ignored.
        Scaffold(
            modifier = modifier,
            topBar = topBarContent,
            bottomBar = bottomBar,
            snackbarHost = snackbarHost,
            floatingActionButton = floatingActionButton,
            floatingActionButtonPosition = floatingActionButtonPosition,
            content = content
        )
    }
}
