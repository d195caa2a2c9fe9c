/*
 * Shows the watermark-removal screen in the IDE preview with a background, passing no-op callbacks
 * and empty render content so that no media or player is involved.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "DarkPreview",showBackground = true)
@Composable
private fun VideoRemoveWatermarkScreenView_DarkPreview() {
    VideoRemoveWatermarkScreenView(
        onSelectorChanged = VideoRemoveWatermarkScreenViewDarkPreviewSelectedStateHandler,
        onBackButtonClick = {},
        onSaveButtonClick = VideoRemoveWatermarkScreenViewDarkPreviewEmptyAction2,
        onClickPlay = VideoRemoveWatermarkScreenViewDarkPreviewEmptyAction3,
        renderContent = {},
    )
}
