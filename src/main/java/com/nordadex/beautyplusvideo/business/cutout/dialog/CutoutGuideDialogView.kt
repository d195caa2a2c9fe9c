/*
 * Shows the cutout guide inside a dialog with no platform default width, placing the caller's
 * content in a centered, fixed-ratio box within DefaultGuideDialogView, which receives the cancel
 * flag and both button callbacks.
 */
package com.nordadex.beautyplusvideo.business.cutout.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import com.nordadex.beautyplusvideo.composable.DefaultGuideDialogView
import com.nordadex.beautyplusvideo.composable.DialogScaffold

@Preview
@Composable
fun CutoutGuideDialogView_Check(){
    // Preview with no-op callbacks, empty content and isPreviewOnly passed through to
    // DialogScaffold.
    CutoutGuideDialogView(cancelable = true, onPositiveButtonClick = {},isPreviewOnly = true, onCancelButtonClick = {}) {

    }
}

@Composable
fun CutoutGuideDialogView(
    cancelable: Boolean,
    onPositiveButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    isPreviewOnly: Boolean = false,
    content: @Composable () -> Unit
) {
    // Back press and outside taps do not dismiss, and any dismiss request goes to
    // onCancelButtonClick, the same callback as cancel.
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = onCancelButtonClick,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        DefaultGuideDialogView(cancelable, onPositiveButtonClick, onCancelButtonClick) {
            // Height follows width: a 335-wide box is about 250 tall at ratio 1.339394.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .aspectRatio(1.339394f),
                contentAlignment = Alignment.Center
            ) {
                content()
            }
        }
    }
}
