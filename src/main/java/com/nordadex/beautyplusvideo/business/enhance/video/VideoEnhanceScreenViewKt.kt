/*
 * Builds the video quality-enhance screen in Compose: a scaffold whose optional top bar holds back
 * and save actions, and a full-size constraint layout that passes playback, seek, selector and
 * render inputs down to VideoEnhanceConstraintContent. Selection, playback position, duration and
 * enablement are all hoisted, so callers own the state and pass it in with callbacks. A variant
 * with fixed values and an alert dialog for a failed AI generation are also defined.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds
import com.nordadex.beautyplusvideo.dialog.AlertDialog
import com.nordadex.beautyplusvideo.dialog.AlertDialogStyle
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * isEnable feeds both the save button's endEnabled and the content's isModifyEnable, so one flag
 * gates saving and modification together. The playback and seek callbacks are nullable, default to
 * null and are forwarded unchanged.
 */
@Composable
fun VideoEnhanceScreenContent(
    toolBarType: ToolBarType?,
    isEnable: Boolean = false,
    onLeadingContentClick: () -> Unit,
    onTrailingContentClick: () -> Unit,
    selectedState: SelectedState,
    isPlaying: Boolean = false,
    videoCurrPos: Long = 0L,
    videoDuration: Long = 0L,
    onClickPlay: (() -> Unit)? = null,
    onSeekChange: ((Long) -> Unit)? = null,
    onSeekFinished: (() -> Unit)? = null,
    onSelectorChanged: (state: SelectedState) -> Unit,
    onAiModifyClick: (() -> Unit)? = null,
    renderContent: @Composable () -> Unit,
    renderContentPadding: PaddingValues = PaddingValues(0.dp),
    isTopBarVisible : Boolean = true,
    isSubscriber : Boolean= true
) {
    ScreenScaffold(
        topBarContent = {
            if (isTopBarVisible) {
                // When isTopBarVisible is false, this slot composes nothing and the scaffold gets
                // an empty top bar.
                TopBarWithResIds(
                    startContentType = TopBarContentType.ICON_BUTTON,
                    endContentType = TopBarContentType.TEXT_BUTTON,
                    title = R.string.copy_quality_enhance,
                    startIcon = R.string.ic_all_left,
                    endIcon = R.string.copy_save,
                    endEnabled = isEnable,
                    backgroundColor = Color.Transparent,
                    onStartClick = onLeadingContentClick,
                    onEndClick = onTrailingContentClick,
                    isSubscriber = isSubscriber
                )
            }
        }
    ){
            // The background is applied before padding(it), so the color fills the whole area
            // while the content is inset by the scaffold's padding.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background)
                    .padding(it)
            ) {
                // onClickPlay is forwarded under the name clickPlay, and isEnable is forwarded as
                // isModifyEnable.
                VideoEnhanceConstraintContent(
                    selectedState = selectedState,
                    isModifyEnable = isEnable,
                    onSelectorChanged = onSelectorChanged,
                    onAiModifyClick = onAiModifyClick,
                    toolBarType = toolBarType,
                    renderContent = renderContent,
                    renderContentPadding = renderContentPadding,
                    isPlaying = isPlaying,
                    clickPlay = onClickPlay,
                    videoCurrPos = videoCurrPos,
                    videoDuration = videoDuration,
                    onSeekChange = onSeekChange,
                    onSeekFinished = onSeekFinished
                )
            }
        }

}

/**
 * Supplies only the required parameters with fixed values and empty lambdas: the video controller
 * toolbar, left selection and save enabled. All other parameters keep their defaults, so it shows
 * paused playback with zero position and duration.
 */
@Composable
fun VideoEnhanceScreenView() {
    VideoEnhanceScreenContent(
        toolBarType = ToolBarType.VIDEO_CONTROLLER,
        selectedState = SelectedState.Left,
        isEnable = true,
        renderContent = {},
        onLeadingContentClick = {
        },
        onTrailingContentClick = {
        },
        onSelectorChanged = {

        },
        onAiModifyClick = {
        }
    )
}

/**
 * 显示AI生成失败弹窗
 */
@Composable
fun showAiGenerateFailedDialog(){
    // Shows retry as the primary button and back as the secondary button in a vertical layout,
    // with cancelable set to true.
    AlertDialog(
        titleRes = R.string.copy_ai_generate_failed_title,
        messageRes = R.string.copy_ai_generate_failed_messsage,
        primaryButtonRes = R.string.copy_retry,
        secondaryButtonRes = R.string.copy_back,
        onPrimaryAction = {

        },
        onSecondaryAction = {

        },
        cancelable = true,
        dialogStyle = AlertDialogStyle.VERTICAL
    )
}
