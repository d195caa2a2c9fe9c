/*
 * Renders a modal dialog that explains why the app asks for a set of permissions.
 * PermissionRationalesDialog draws a fixed title and explanation. It then calls PermissionItem
 * once for each entry of the given array, in array order, and ends with an OK button.
 * PermissionItem turns each Permission into a PermissionInfo of string resource ids and lays them
 * out as an icon glyph beside a title and description. Confirming and dismissing both go to the
 * single onConfirm callback, so the caller decides what happens next.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.nordadex.androidx.permission.core.Permission
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.layout.verticalSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.composable.PrimaryButton
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Picks the icon and texts for one permission, then lays them out in a row: the icon glyph, a 12dp
 * gap, and a column with the primary-coloured title above the smaller secondary-coloured
 * description.
 */
@Composable
private fun PermissionItem(permission: Permission) {
    // Icon, title and content shown for each requested permission
    val permissionInfo = when (permission) {
        // Each branch passes three string resource ids, and the first one goes to IconFontRes
        // rather than being shown as text. Any permission not matched here falls back to the
        // warning icon with the write-storage title and content, so every Permission value still
        // renders a row.
        Permission.WRITE_EXTERNAL_STORAGE -> PermissionInfo(R.string.ic_edit_media,
            R.string.copy_permission_rationales_write_external_storage_title,
            R.string.copy_permission_rationales_write_external_storage_content)

        Permission.READ_EXTERNAL_STORAGE -> PermissionInfo(R.string.ic_ig_edit_album,
            R.string.copy_permission_rationales_read_external_storage_title,
            R.string.copy_permission_rationales_read_external_storage_content)

        Permission.CAMERA -> PermissionInfo(R.string.ic_nav_shot,
            R.string.copy_permission_rationales_camera_title,
            R.string.copy_permission_rationales_camera_content)

        Permission.RECORD_AUDIO -> PermissionInfo(R.string.ic_timeline_sound_on,
            R.string.copy_permission_rationales_record_audio_tile,
            R.string.copy_permission_rationales_camera_content)

        else -> PermissionInfo(R.string.ic_edit_music_itunes_warning,
            R.string.copy_permission_rationales_write_external_storage_title,
            R.string.copy_permission_rationales_write_external_storage_content)
    }

    Row(modifier = Modifier) {
        IconFontRes(id = permissionInfo.iconFontResId,
            fontSize = 18.sp,
            color = AppTheme.colors.textPrimary)

        // Besides the 12dp gap, the 40dp height keeps each row at least 40dp tall even when both
        // texts are shorter, because a Row takes the height of its tallest child.
        Spacer(Modifier
            .width(12.dp)
            .height(40.dp))

        Column(Modifier) {
            Text(
                modifier = Modifier,
                id = permissionInfo.title,
                fontSize = 14.sp,
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
            )
            Text(
                modifier = Modifier,
                id = permissionInfo.content,
                fontSize = 12.sp,
                color = AppTheme.colors.textSecondary,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                lineHeight = 14.sp,
            )
        }
    }
}

/**
 * Shows the rationale dialog for showRationales. With the default flags, the DialogProperties turn
 * off dismissal by back press and by outside tap, so the OK button is the intended way to close it
 * unless the caller enables either flag.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PermissionRationalesDialog(
    showRationales: Array<Permission>,
    dismissOnClickOutside: Boolean = false,
    dismissOnBackPress: Boolean = false,
    isPreviewOnly: Boolean = false,
    onConfirm: () -> Unit,
) {
    // onDismissRequest is wired to onConfirm, so a back press or outside tap (when enabled) ends
    // up in the same callback as pressing OK. isPreviewOnly is passed to DialogScaffold unchanged.
    DialogScaffold(isPreviewOnly = isPreviewOnly,
        onDismissRequest = onConfirm,
        properties = DialogProperties(dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = true)) {
        // The Box fills the dialog area so the fixed 280dp card can be centred inside it. Because
        // background comes before padding in the modifier chain, the rounded card colour also
        // covers the 20dp side and 24dp top and bottom insets.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .width(280.dp)
                    .wrapContentHeight()
                    .align(Alignment.Center)
                    .background(color = AppTheme.colors.dialogBackground, shape = RoundedCornerShape(16.dp))
                    .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(modifier = Modifier,
                    id = R.string.copy_permission_rationales_title,
                    fontSize = 18.sp,
                    color = AppTheme.colors.textPrimary,
                    fontWeight = FontWeight.SemiBold)
                verticalSpacer(height = 8f)
                Text(
                    modifier = Modifier,
                    id = R.string.copy_permission_rationales_content,
                    fontSize = 14.sp,
                    color = AppTheme.colors.textSecondary,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp,
                )
                verticalSpacer(height = 16f)

                Column(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()) {
                    // Rows appear in array order, and duplicates are not filtered, so they render
                    // twice. Each row is followed by a 16dp spacer, so the last row plus the 8dp
                    // spacer below leaves 24dp before the button. With an empty array, only the
                    // title, the explanation, the spacers and the button remain.
                    showRationales.forEach {
                        PermissionItem(permission = it)
                        verticalSpacer(height = 16f)
                    }
                }

                verticalSpacer(height = 8f)
                // Full-width 41dp button whose click only invokes onConfirm; any closing of the
                // dialog happens through what the caller does in that callback.
                PrimaryButton(
                    text = R.string.copy_ok,
                    backgroundColor = AppTheme.colors.primaryButtonBackground,
                    textColor = AppTheme.colors.primaryButtonText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(41.dp),
                    cornerRadius = 8.dp,
                    onClick = onConfirm,
                )
            }
        }
    }
}

/**
 * Design-time preview listing all four explicitly mapped permissions, with both dismissal paths
 * off, isPreviewOnly set and a confirm callback that does nothing.
 */
@Preview
@Composable
internal fun PermissionRationalesDialogPreview() {
    PermissionRationalesDialog(arrayOf(Permission.WRITE_EXTERNAL_STORAGE,
        Permission.READ_EXTERNAL_STORAGE,
        Permission.CAMERA,
        Permission.RECORD_AUDIO),
        dismissOnClickOutside = false,
        dismissOnBackPress = false,
        isPreviewOnly = true) {}
}
