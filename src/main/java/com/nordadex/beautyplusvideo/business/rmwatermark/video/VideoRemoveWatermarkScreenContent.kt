package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.composable.SelectedState

/**
 * The screen's content as VideoRemoveWatermarkScreen hands it its state and actions: the written
 * VideoRemoveWatermarkScreenView, with the player (garsaRioView) as its render content. The save
 * button and the compare label are enabled only while the player, not the trimmer, is in front.
 * The toolbar reports seek changes and the end of a drag; actionSeekStart runs at the first change
 * of each drag.
 */
@Composable
fun VideoRemoveWatermarkScreenContent(
    title: MediaItem?,
    imagePath: Boolean,
    isGarsaRioShowing: Boolean,
    selectedState: SelectedState,
    isPlaying: Boolean,
    videoPosition: Long,
    videoDuration: Long,
    actionPlay: () -> Unit,
    actionSeekTo: (Long) -> Unit,
    actionSeekStart: () -> Unit,
    actionSelectedSeg: (SelectedState) -> Unit,
    actionBack: () -> Unit,
    actionDone: () -> Unit,
    garsaRioView: @Composable () -> Unit,
) {
    var seeking by remember { mutableStateOf(false) }
    VideoRemoveWatermarkScreenView(
        media = title,
        showMediaImageCover = imagePath,
        isEnable = isGarsaRioShowing,
        selectedState = selectedState,
        isPlaying = isPlaying,
        videoCurrPos = videoPosition,
        videoDuration = videoDuration,
        onClickPlay = actionPlay,
        onSeekChange = {
            if (!seeking) {
                seeking = true
                actionSeekStart()
            }
            actionSeekTo(it)
        },
        onSeekFinished = { seeking = false },
        onSelectorChanged = actionSelectedSeg,
        onBackButtonClick = actionBack,
        onSaveButtonClick = actionDone,
        renderContent = garsaRioView
    )
}
