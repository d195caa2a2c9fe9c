package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.Composable

/**
 * Hands progress and onCancel unchanged to LoadingEffectDialogView.
 */
@Composable
fun LoadingEffectDialog(progress: Float, onCancel: () -> Unit) = LoadingEffectDialogView(
    progress, onCancel = onCancel
)
