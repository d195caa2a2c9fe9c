package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.Composable
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType

/**
 * The alert card with optional media, as DufflePopDialog shows a pop: a null text leaves that part
 * out, a null button text leaves that button out, and the close mark shows only when
 * [showCloseBtnAngle]. Back press and outside taps count as the close mark.
 * (Missing from the tree; written from DufflePopDialog's calls on AlertDialogView.)
 */
@Composable
fun AlertDialogWithMedia(
    title: String?,
    supportText: String?,
    positiveBtnText: String?,
    negativeBtnText: String?,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    showCloseBtnAngle: Boolean,
    mediaUrl: String? = null,
    mediaType: MediaType? = null,
    style: AlertDialogStyle = AlertDialogStyle.HORIZONTAL,
    isPreviewOnly: Boolean = false,
) {
    AlertDialogView(
        title = title,
        content = supportText,
        positive = positiveBtnText,
        negative = negativeBtnText,
        style = style,
        mediaUrl = mediaUrl,
        mediaType = mediaType,
        onPositive = onPositiveButtonClick,
        onNegative = onNegativeButtonClick,
        cancelable = true,
        onCancel = onCloseButtonClick,
        isPreviewOnly = isPreviewOnly,
        showCloseMark = showCloseBtnAngle,
        onClose = onCloseButtonClick,
    )
}

/**
 * [AlertDialogView] with optional media under the names some screens call it with: the normal
 * button is the positive one, the cancel button the negative one; back press and outside taps
 * call [onDismissClickBlock]; [bold] sets the title's weight.
 */
@Composable
fun AlertDialogWithMedia(
    title: String?,
    content: String?,
    buttonNormal: String?,
    buttonCancel: String?,
    onNormalClickBlock: () -> Unit,
    onCancelClickBlock: () -> Unit,
    mediaPath: String? = null,
    mediaType: MediaType? = null,
    onDismissClickBlock: () -> Unit = {},
    bold: Boolean = true,
    style: AlertDialogStyle = AlertDialogStyle.HORIZONTAL,
) {
    AlertDialogView(
        title = title,
        content = content,
        positive = buttonNormal,
        negative = buttonCancel,
        style = style,
        mediaUrl = mediaPath,
        mediaType = mediaType,
        onPositive = onNormalClickBlock,
        onNegative = onCancelClickBlock,
        cancelable = true,
        onCancel = onDismissClickBlock,
        bold = bold,
    )
}
