/*
 * Provides AlertDialog overloads that all end in AlertDialogView. The string-resource overload
 * resolves its ids and calls the string overload, which passes its values on unchanged. The
 * renaming overload maps its parameters onto the resource overload, leaving onCancel empty and
 * isPreviewOnly false. Every overload defaults cancelable to false and style to HORIZONTAL.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType

/**
 * @Description 普通提示弹框
 */
@Composable
fun AlertDialog(
    title: Int,
    content: Int,
    positive: Int,
    negative: Int,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    onCancel: () -> Unit = {},
    cancelable: Boolean = false,
    isPreviewOnly: Boolean = false,
    style: AlertDialogStyle = AlertDialogStyle.HORIZONTAL,
) {
    // The resource overload has no media parameters, so the string overload's defaults apply:
    // mediaUrl is null and mediaType is IMAGE.
    AlertDialog(
        title = stringResource(id = title),
        content = stringResource(id = content),
        positive = stringResource(id = positive),
        negative = stringResource(id = negative),
        onPositive = onPositive,
        onNegative = onNegative,
        onCancel = onCancel,
        cancelable = cancelable,
        isPreviewOnly = isPreviewOnly,
        style = style
    )
}

/**
 * Title, content and button texts are nullable here and go to AlertDialogView as given, along with
 * the optional media URL and type.
 */
@Composable
fun AlertDialog(
    title: String?,
    content: String?,
    positive: String?,
    negative: String?,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    mediaUrl: String? = null,
    mediaType: MediaType? = MediaType.IMAGE,
    onCancel: () -> Unit = {},
    cancelable: Boolean = false,
    isPreviewOnly: Boolean = false,
    style: AlertDialogStyle = AlertDialogStyle.HORIZONTAL
) {
    AlertDialogView(
        title = title,
        content = content,
        positive = positive,
        negative = negative,
        style = style,
        mediaUrl = mediaUrl,
        mediaType = mediaType,
        onPositive = onPositive,
        onNegative = onNegative,
        cancelable = cancelable,
        onCancel = onCancel,
        isPreviewOnly = isPreviewOnly
    )
}

/**
 * [AlertDialog] of string resources under the names some screens call it with: the primary
 * button is the positive one, the secondary the negative one.
 */
@Composable
fun AlertDialog(
    titleRes: Int,
    messageRes: Int,
    primaryButtonRes: Int,
    secondaryButtonRes: Int,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    cancelable: Boolean = false,
    dialogStyle: AlertDialogStyle = AlertDialogStyle.HORIZONTAL,
) = AlertDialog(
    title = titleRes,
    content = messageRes,
    positive = primaryButtonRes,
    negative = secondaryButtonRes,
    onPositive = onPrimaryAction,
    onNegative = onSecondaryAction,
    cancelable = cancelable,
    style = dialogStyle,
)
