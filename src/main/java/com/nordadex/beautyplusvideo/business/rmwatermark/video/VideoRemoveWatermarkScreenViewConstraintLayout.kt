/*
 * Lays out the watermark-removal screen as a full-size constraint layout with three parts: a media
 * area on top, a playback toolbar that appears only for video media, and a pill-shaped switch
 * pinned to the bottom. The media area stretches from the parent's top down to whichever control
 * sits directly below it, so it gets shorter when the toolbar is present. Selection runs in a
 * loop: the caller's selectedState drives both the content layout and the switch, and both report
 * changes through the same onSelectorChanged callback. Playback state and seek events pass through
 * to the toolbar unchanged.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.composable.CustomSwitchButton
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.composable.ToolBar
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * A null media counts as a non-video item, so no toolbar is composed and the media area reaches
 * down to the switch. isEnable is passed only to the content layout, not to the switch.
 */
@Composable
internal fun VideoRemoveWatermarkScreenViewConstraintLayout(
    media: MediaItem?,
    isPlaying: Boolean,
    onClickPlay: () -> Unit,
    videoCurrPos: Long,
    videoDuration: Long,
    onSeekChange: (Float) -> Unit,
    onSeekFinished: () -> Unit,
    selectedState: SelectedState,
    onSelectorChanged: (SelectedState) -> Unit,
    isEnable: Boolean,
    renderContent: @Composable () -> Unit,
    showMediaImageCover: Boolean,
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // The toolbar reference is created even when no toolbar is composed, but in that case
        // nothing links to it because the media area's bottom falls back to the switch.
        val (refMediaBox, refSelectorBox, refToolbarBox) = createRefs()
        // mediabox
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(refMediaBox) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Videos leave room for the player toolbar above the selector
                    bottom.linkTo(if (media is MediaItem.Video) refToolbarBox.top else refSelectorBox.top)
                    // fillToConstraints makes the media area take all the vertical space between
                    // its top and bottom links instead of sizing to its content.
                    height = Dimension.fillToConstraints
                },
        ) {
            VideoRemoveWatermarkScreenViewContentLayout(
                selectedState = selectedState,
                isEnable = isEnable,
                onSelectedChanged = onSelectorChanged,
                renderContent = renderContent,
                media = media,
                showMediaImageCover = showMediaImageCover
            )
        }
        // This must use the same video check as the media area's bottom link, or that link and the
        // toolbar's presence would disagree.
        if (media is MediaItem.Video) {
            ToolBar(
                modifier = Modifier.constrainAs(refToolbarBox) {
                    // Anchoring to the switch's top stacks the toolbar between the media area and
                    // the switch.
                    bottom.linkTo(refSelectorBox.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                type = ToolBarType.VIDEO_CONTROLLER,
                iconColor = AppTheme.colors.toolbarContent,
                textColor = AppTheme.colors.toolbarContent,
                trackColor = AppTheme.colors.toolbarTrack,
                progressColor = AppTheme.colors.toolbarContent,
                isPlaying = isPlaying,
                onClickPlay = onClickPlay,
                videoCurrPos = videoCurrPos,
                duration = videoDuration,
                onSeekChanged = onSeekChange,
                onSeekFinished = onSeekFinished
            )
        }
        // The background is drawn before the 6dp padding, so the pill colour fills the full 68dp
        // height while the switch content gets 68 - 2×6 = 56dp. The icons are picked from the
        // current selectedState.
        CustomSwitchButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(68.dp)
                .clip(CircleShape)
                .background(AppTheme.colors.switchBackground)
                .padding(6.dp)
                .constrainAs(refSelectorBox) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            leadingIcon = leadingIcon(selectedState = selectedState),
            trailingIcon = trailingIcon(selectedState = selectedState),
            selectedState = selectedState,
            onSelectedChanged = onSelectorChanged,
            contentBgModifier = Modifier
                .clip(CircleShape)
                .background(AppTheme.colors.switchIndicator),
        )
    }
}
