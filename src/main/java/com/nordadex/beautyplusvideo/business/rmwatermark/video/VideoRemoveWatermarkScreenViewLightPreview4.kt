/*
 * Shows VideoRemoveWatermarkScreenView in the Compose preview tool, with empty lambdas and the
 * no-op singleton objects as its callbacks, so no clicks or selector changes in the preview have
 * any effect.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
internal fun VideoRemoveWatermarkScreenView_LightPreview() {
    // Every other parameter keeps its default value
    VideoRemoveWatermarkScreenView(
        onSelectorChanged = {},
        onBackButtonClick = VideoRemoveWatermarkScreenViewLightPreview2,
        onSaveButtonClick = VideoRemoveWatermarkScreenViewLightPreview3,
        renderContent = {},
    )
}
