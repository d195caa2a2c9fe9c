package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.composable.ToolBarType

/**
 * The screen's form of the view: the screen's player surface (initGarsaRio in its frame) under the
 * top bar, the tool bar only while one is given. Save, the manual-compare pill and the repair icon
 * are on once a result is shown (compare mode); the compare selector itself is drawn by the screen.
 * Play toggles; the model-grade tip shows above the bottom panel while the result is locked. The
 * render area has no focus drag box here, so onFocusDragModeNone is not called.
 */
@Composable
fun VideoEnhanceScreen.VideoEnhanceScreenView(
    toolbarType: ToolBarType?,
    isEnhanceCompareMode: Boolean,
    onClickBackArrow: () -> Unit,
    onClickSaveButton: () -> Unit,
    selectedState: SelectedState,
    isPlaying: Boolean,
    videoCurrPos: Long,
    videoTotalDuration: Long,
    onClickPlay: () -> Unit,
    onClickPause: () -> Unit,
    seekTo: (Long) -> Unit,
    onFocusDragModeNone: () -> Unit,
    onClickRepairIcon: (() -> Unit)?,
    recModelGradeTips: @Composable () -> Unit,
    contentPadding: PaddingValues,
    showComparedSwitcher: Boolean,
    isUnlocked: Boolean
) = Box(modifier = Modifier.fillMaxSize()) {
    val renderContent = VideoEnhanceScreenOnCreateView1_8(this@VideoEnhanceScreenView)
    VideoEnhanceScreenContent(
        toolBarType = toolbarType,
        isEnable = isEnhanceCompareMode && showComparedSwitcher,
        onLeadingContentClick = onClickBackArrow,
        onTrailingContentClick = onClickSaveButton,
        selectedState = selectedState,
        isPlaying = isPlaying,
        videoCurrPos = videoCurrPos,
        videoDuration = videoTotalDuration,
        onClickPlay = { if (isPlaying) onClickPause() else onClickPlay() },
        onSeekChange = seekTo,
        onSelectorChanged = VideoEnhanceScreenOnCreateView1_7(this@VideoEnhanceScreenView),
        onAiModifyClick = onClickRepairIcon,
        renderContent = { renderContent() },
        renderContentPadding = contentPadding,
        isSubscriber = isUnlocked
    )
    if (!isUnlocked && isEnhanceCompareMode) {
        Box(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = contentPadding.calculateBottomPadding() + 12.dp)) {
            recModelGradeTips()
        }
    }
}
