/*
 * Design-time preview of the rationale dialog showing only the two storage permissions, with both
 * dismissal paths disabled, isPreviewOnly set and an empty confirm callback.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordadex.androidx.permission.core.Permission

@Preview
@Composable
private fun PermissionRationalesDialog_DarkPreview() {
    PermissionRationalesDialog(
        arrayOf(
            Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE
        ), dismissOnClickOutside = false, dismissOnBackPress = false, isPreviewOnly = true
    ) {
    }
}
