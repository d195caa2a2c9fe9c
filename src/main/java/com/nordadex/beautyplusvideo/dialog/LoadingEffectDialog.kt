package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.Composable

/**
 * Hands progress and onCancel unchanged to loadingEffectDialogView.
 */
@Composable
fun LoadingEffectDialog(progress: Float, onCancel: () -> Unit) = loadingEffectDialogView(
    progress, onCancel = onCancel
)
