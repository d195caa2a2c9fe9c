/*
 * Wraps composable content in a Box that takes the caller's modifier.
 */
package com.nordadex.androidx.ui.compose.utils

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ScreenshotBox(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier) {
        content()
    }
}
