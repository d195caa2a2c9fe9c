package com.nordadex.beautyplusvideo.dialog

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

// The shared dialogs under the lower-case names and parameter names the screens call them with;
// each one hands on to the dialog of the same job.

/** [LoadingDialogWithCancelable]; [withDismissOnBack] is the cancelable flag under another name. */
@Composable
fun loadingDialogWithCancelable(
    cancelable: Boolean = false,
    onCancel: () -> Unit = {},
    withDismissOnBack: Boolean = cancelable,
) = LoadingDialogWithCancelable(cancelable = withDismissOnBack, onCancel = onCancel)

/** [LoadingEffectDialog]; [cancelSave] is the cancel callback under another name. */
@Composable
fun loadingEffectDialog(
    progress: Float,
    cancelSave: () -> Unit = {},
    onCancel: () -> Unit = cancelSave,
) = LoadingEffectDialog(progress, onCancel)

/** [AiLoadingDialog] of a string resource ([stringResId] or [loadingTextRes]); null [progress] shows only the text. */
@Composable
fun showAiLoadingDialogById(
    progress: Float? = null,
    @StringRes stringResId: Int = 0,
    @StringRes loadingTextRes: Int = stringResId,
    cancel: () -> Unit = {},
    onCancelClick: () -> Unit = cancel,
) = AiLoadingDialog(progress = progress, textId = loadingTextRes, onCancel = onCancelClick)

/**
 * [ShareToExportDialog]: the share (positive) action under any of the names its screens give it
 * (onShareClick, onSubscribe, clickShareTemplate, confirm, onConfirm, shareResultCallback, onOk),
 * the close (negative) one likewise (onDismiss, onClose, dismissShareStyle, cancel, closeClick,
 * onCancel).
 */
@Composable
fun showShareToExportDialog(
    onShareClick: (() -> Unit)? = null,
    onSubscribe: (() -> Unit)? = null,
    clickShareTemplate: (() -> Unit)? = null,
    confirm: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null,
    shareResultCallback: (() -> Unit)? = null,
    onOk: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    dismissShareStyle: (() -> Unit)? = null,
    cancel: (() -> Unit)? = null,
    closeClick: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
) = ShareToExportDialog(
    onPositive = onShareClick ?: onSubscribe ?: clickShareTemplate ?: confirm ?: onConfirm ?: shareResultCallback ?: onOk ?: {},
    onNegative = onDismiss ?: onClose ?: dismissShareStyle ?: cancel ?: closeClick ?: onCancel ?: {},
)

/** [ShareToUnlockDialog]: share is the positive action, dismiss the negative one. */
@Composable
fun showShareToUnlockDialog(onShareClick: () -> Unit, onDismiss: () -> Unit) =
    ShareToUnlockDialog(onPositive = onShareClick, onNegative = onDismiss)

/** [UnsavedEditsDialog]; its copy is the same for photo and video edits ([isVideo]). */
@Composable
fun unsavedEditsDialog(isVideo: Boolean = true, onConfirm: (Boolean) -> Unit) =
    UnsavedEditsDialog(onConfirm = onConfirm)
