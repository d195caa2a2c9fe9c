/*
 * Lays out the body tune editing screen as a scaffold with a top bar and a full-size constraint
 * layout below it. The top bar's start icon button runs the back callback and its end text button
 * runs the save callback. Most parameters pass unchanged into BodyTuneScreenViewContent, which
 * also receives the layout's scope so its children can be constrained inside it. This function
 * keeps no state, so the caller must feed back the selection, playback position, undo/redo flags
 * and detection progress after each callback for the view to change.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds

/**
 * Defaults describe an idle screen: no media, Head selected, tune progress 30, detection progress
 * 0, position and duration 0, and every optional callback null. Only toolBarType, buttonAllType,
 * the back and save callbacks and renderContent have no default and must be supplied.
 */
@Composable
fun BodyTuneScreenView(
    mediaUri: Uri? = null,
    toolBarType: ToolBarType,
    showMediaImageCover: Boolean = false,
    selectedState: BodyTuneEnum = BodyTuneEnum.Head,
    buttonAllType: BodyTuneButtonAllType,
    tuneButtonProgress: Int = 30,
    detectionLoadingValue: Float = 0.0f,

    detectionCompleted: Boolean = false,

    // 播放器相关
    videoCurrPos: Long = 0,
    videoDuration: Long = 0,
    showTips: Int? = null,

    onBackButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,

    // 播放器相关
   isPlaying: Boolean = false,
   onClickPlay:(()->Unit)? = null,
   onSeekChange:((Long)->Unit)? = null,
   onSeekFinished:(()->Unit)? = null,
   canUndo: Boolean = false,
   canRedo: Boolean = false,
   onUndo:(()->Unit)? = null,
   onRedo:(()->Unit)? = null,
   onCompare:((Boolean)->Unit)? = null,
   onButtonClick: ((BodyTuneEnum) -> Unit)? = null,
   onProcessChange : ((ProgressInfo) -> Unit)? = null,
   onShowTipsChange: ((BodyTuneEnum) -> Unit)? = null,
   renderContent: @Composable () -> Unit,



) {
    // Composition locals can only be read during composition, so the density is read once here and
    // handed to the content as a plain value.
    val density = LocalDensity.current

    // The scaffold's padding values are applied to the constraint layout so the content does not
    // sit under the top bar.
    ScreenScaffold(
        topBar = {
            TopBarWithResIds(
                title = R.string.copy_body_tune,
                startIcon = R.string.ic_all_left,
                endIcon = R.string.copy_draft_export,
                onStartClick = onBackButtonClick,
                onEndClick = onSaveButtonClick,
                startContentType = TopBarContentType.ICON_BUTTON,
                endContentType = TopBarContentType.TEXT_BUTTON,
            )
        },

    ) { paddingValues ->
        ConstraintLayout(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Passing this as scope gives the content the ConstraintLayout scope it needs to
            // create references and constrain its children, so the call must stay inside this
            // lambda.
            BodyTuneScreenViewContent(
                scope = this,
                toolBarType = toolBarType,
                tuneButtonProgress = tuneButtonProgress,
                detectionLoadingValue=detectionLoadingValue,
                showTips = showTips,

                // 播放器相关
            isPlaying=isPlaying,
            onClickPlay=onClickPlay,
            onSeekChange=onSeekChange,
            onSeekFinished=onSeekFinished,
            canUndo=canUndo,
            canRedo=canRedo,
            onUndo=onUndo,
            onRedo=onRedo,
            onCompare=onCompare,
            showMediaImageCover=showMediaImageCover,
            mediaUri=mediaUri,
            onProcessChange=onProcessChange,
            onShowTipsChange=onShowTipsChange,
            onButtonClick=onButtonClick,
            selectedState = selectedState,
            buttonAllType=buttonAllType,
            videoCurrPos = videoCurrPos,
            videoDuration = videoDuration,
            density = density,
                renderContent = renderContent,

                )
        }


    }

}

/**
 * Preview-only overload, which Kotlin tells apart from the main function by its empty parameter
 * list. The sample marks head as Select and the rest Normal, matching selectedState = Head below.
 */
@Preview(showBackground = true)
@Composable
fun BodyTuneScreenView() {
    // 预览用的示例数据
    val sampleButtonAllType = BodyTuneButtonAllType(
        head = BodyTuneType.Select,
        body = BodyTuneType.Normal,
        shoulders = BodyTuneType.Normal,
        legLength = BodyTuneType.Normal,
        legWidth = BodyTuneType.Normal,
        waist = BodyTuneType.Normal,
        hips = BodyTuneType.Normal
    )

    // A detection value of 0.5f previews a half-finished detection, while tuneButtonProgress keeps
    // its default of 30.
    BodyTuneScreenView(
        mediaUri = null,
        toolBarType = ToolBarType.BOTH,
        showMediaImageCover = false,
        selectedState = BodyTuneEnum.Head,
        buttonAllType = sampleButtonAllType,
        detectionLoadingValue = 0.5f,
        detectionCompleted = false,
        videoCurrPos = 0,
        videoDuration = 0,
        showTips = null,
        onBackButtonClick = {},
        onSaveButtonClick = {},
        renderContent = {}
    )
}
