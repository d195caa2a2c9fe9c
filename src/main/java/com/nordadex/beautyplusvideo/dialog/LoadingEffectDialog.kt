package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.Composable

/**
 * Hands progress and onCancel (also named onDismiss) unchanged to LoadingEffectDialogView.
 */
@Composable
fun LoadingEffectDialog(progress: Float, onCancel: () -> Unit = {}, onDismiss: () -> Unit = onCancel) = LoadingEffectDialogView(
    progress, onCancel = onDismiss
)
