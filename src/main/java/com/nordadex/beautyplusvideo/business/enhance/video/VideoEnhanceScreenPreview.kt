/*
 * Renders VideoEnhanceScreenContent for the Compose tooling preview with the video-controller
 * toolbar, Left selected, and handlers that ignore every interaction.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.composable.ToolBarType

@Preview
@Composable
private fun VideoEnhanceScreenView_Preview() {
    // Leading click and renderContent receive inline empty lambdas rather than named singleton
    // objects.
    VideoEnhanceScreenContent(
        toolBarType = ToolBarType.VIDEO_CONTROLLER,
        onClickPlay = PreviewNoOp1,
        onSeekFinished = PreviewNoOp2,
        selectedState = SelectedState.Left,
        onSelectorChanged = PreviewSelectionChanged,
        onTrailingContentClick = PreviewNoOp4,
        onLeadingContentClick = {},
        renderContent = {}
    )
}
