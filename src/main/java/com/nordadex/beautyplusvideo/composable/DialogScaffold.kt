/*
 * Wraps dialog content in AppTheme and, unless isPreviewOnly is set, hosts it in a Compose Dialog
 * whose window can take a custom animation and gravity. The dark theme default follows the system
 * setting in inspection mode and LocalDarkTheme otherwise.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.style.LocalDarkTheme

/**
 * Dialog 脚手架
 * @param isPreviewOnly 仅预览时直接绘制 content，不弹出 Dialog
 * @param windowAnimationResId 与 windowGravity 同时给出时才应用到 Dialog 窗口
 */
@Composable
fun DialogScaffold(
    isDarkTheme: Boolean = if (LocalInspectionMode.current) {
        isSystemInDarkTheme()
    } else {
        LocalDarkTheme.current
    },
    isPreviewOnly: Boolean = false,
    windowAnimationResId: Int? = null,
    windowGravity: Int? = null,
    onDismiss: () -> Unit = {},
    onDismissRequest: () -> Unit = onDismiss,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit,
) {
    AppTheme(isDarkTheme) {
        if (isPreviewOnly) {
            // Drawn inline with no window, so onDismissRequest, properties and the window settings
            // go unused.
            content()
        } else {
            // Both values must be non-null; passing only one falls back to a plain Dialog.
            if (windowAnimationResId != null && windowGravity != null) {
                Dialog(onDismissRequest = onDismissRequest, properties = properties) {
                    // The cast relies on the dialog content view's parent being a
                    // DialogWindowProvider and throws ClassCastException otherwise.
                    val window = (LocalView.current.parent as DialogWindowProvider).window
                    window.setWindowAnimations(windowAnimationResId)
                    window.setGravity(windowGravity)
                    content()
                }
            } else {
                Dialog(onDismissRequest = onDismissRequest, properties = properties) {
                    content()
                }
            }
        }
    }
}
