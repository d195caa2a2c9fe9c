/*
 * Builds the remove-watermark video screen in Compose: a transparent top bar with a back icon and
 * a Save text button, over a full-size ConstraintLayout. The screen holds no state of its own;
 * callers pass media, playback position, selector state and callbacks, which are handed on to
 * VideoRemoveWatermarkScreenViewConstraintLayout. A no-argument overload supplies empty callbacks,
 * and two more composables show the failure and unsupported alert dialogs with empty actions.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds
import com.nordadex.beautyplusvideo.dialog.AlertDialog
import com.nordadex.beautyplusvideo.style.AppTheme

@Composable
fun VideoRemoveWatermarkScreenView() {
    // Relies on every default: no media, Save disabled, Right selected, and a position and
    // duration of zero.
    VideoRemoveWatermarkScreenView(
        onSelectorChanged = {},
        onBackButtonClick = {},
        onSaveButtonClick = {},
        renderContent = {}
    )
}

/**
 * Playback callbacks are nullable, so a caller without a player can leave them out; selector,
 * back, save and content callbacks must always be given.
 */
@Composable
fun VideoRemoveWatermarkScreenView(
    media: MediaItem? = null,
    showMediaImageCover: Boolean = false,
    isEnable: Boolean = false,
    selectedState: SelectedState = SelectedState.Right,
    isPlaying: Boolean = false,
    videoCurrPos: Long = 0L,
    videoDuration: Long = 0L,
    onClickPlay: (() -> Unit)? = null,
    onSeekChange: ((Long) -> Unit)? = null,
    onSeekFinished: (() -> Unit)? = null,
    onSelectorChanged: (SelectedState) -> Unit,
    onBackButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
    renderContent: @Composable () -> Unit
) {
    // isEnable drives only the Save button's endEnabled, so saving is blocked while it is false.
    ScreenScaffold(
        topBar = {
            TopBarWithResIds(
                title = R.string.copy_remove_watermark,
                startIcon = R.string.ic_all_left,
                endIcon = R.string.copy_save,
                onStartClick = onBackButtonClick,
                onEndClick = onSaveButtonClick,
                startContentType = TopBarContentType.ICON_BUTTON,
                endContentType = TopBarContentType.TEXT_BUTTON,
                backgroundColor = Color.Transparent,
                endEnabled = isEnable
            )
        },
        content = { paddingValues ->
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.getColors().background)
                    .padding(paddingValues)
            ) {
                // Arguments are positional, so their order must match the child's parameter list.
                // Null callbacks become no-ops through ?.invoke, and the seek value is converted
                // with toLong() before it reaches onSeekChange.
                VideoRemoveWatermarkScreenViewConstraintLayout(
                    media, isPlaying, { onClickPlay?.invoke() }, videoCurrPos, videoDuration,
                    { onSeekChange?.invoke(it.toLong()) }, { onSeekFinished?.invoke() },
                    selectedState, onSelectorChanged, isEnable, renderContent, showMediaImageCover
                )
            }
        }
    )
}

/**
 * Uses the same title and buttons as the unsupported dialog and differs only in its content text.
 * Both actions do nothing, and cancelable lets the user dismiss it.
 */
@Composable
fun VideoRemoveWatermarkScreenView_FailedRetryDialog_Check() {
    AlertDialog(
        title = R.string.copy_permission_rationales_title,
        content = R.string.copy_remove_watermark_failed,
        positive = R.string.copy_retry,
        negative = R.string.copy_cancel,
        onPositive = { },
        onNegative = { },
        cancelable = true
    )
}

@Composable
fun VideoRemoveWatermarkScreenView_NotSupportDialog_Check() {
    // Shows the unsupported-video message but still offers a Retry button.
    AlertDialog(
        title = R.string.copy_permission_rationales_title,
        content = R.string.copy_remove_watermark_unsupported,
        positive = R.string.copy_retry,
        negative = R.string.copy_cancel,
        onPositive = { },
        onNegative = { },
        cancelable = true
    )
}
