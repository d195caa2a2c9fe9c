/*
 * Design-time preview rendering the rationale dialog for the write and read storage permissions,
 * with dismissal disabled, isPreviewOnly set and a confirm callback that does nothing.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordadex.androidx.permission.core.Permission

@Preview
@Composable
private fun PermissionRationalesDialog_LightPreview() {
    PermissionRationalesDialog(arrayOf(Permission.WRITE_EXTERNAL_STORAGE,
        Permission.READ_EXTERNAL_STORAGE),
        dismissOnClickOutside = false,
        dismissOnBackPress = false,
        isPreviewOnly = true) {
    }
}
