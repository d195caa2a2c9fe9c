package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds

/** Height of the row of effect buttons (the "bottomConver"), in dp. */
private const val BOTTOM_COVER_HEIGHT_DP = 92f

/** Height of an effect's page (the "pageConver"), in dp. */
private const val PAGE_COVER_MAX_HEIGHT_DP = 155f

/**
 * 一键美颜 (missing from the tree; written from its callers, AutoRetouchScreen and the two previews,
 * and from the pieces beside it): the top bar, then a MotionLayout between the two constraint sets
 * of this package. ConstraintSetAnimation1 shows the page of the effect in [pageStatus] over the
 * buttons (its 155dp guideline); ConstraintSetAnimation2 shows the row of buttons (92dp) with the
 * page below the screen. The children are AutoRetouchScreenViewMotionLayoutContent's.
 */
@OptIn(ExperimentalMotionApi::class)
@Composable
fun AutoRetouchScreenView(
    taskId: String = "",
    coverData: CoverData? = null,
    toolBarType: ToolBarType,
    videoCurrPos: Long = 0L,
    videoDuration: Long = 0L,
    showTips: Int? = null,
    retouchEffectData: RetouchEffectData,
    isPlaying: Boolean = false,
    onPlayClick: () -> Unit = {},
    onSeekTo: (Long) -> Unit = {},
    onTipsScrollFinish: () -> Unit = {},
    undoVisible: Boolean = false,
    redoVisible: Boolean = false,
    onUndoClick: () -> Unit = {},
    onRedoClick: () -> Unit = {},
    compareClick: (Boolean) -> Unit = {},
    effectItemClick: (RetouchEffect) -> Unit = {},
    pageStatus: Pair<RetouchEffect?, Boolean> = Pair(null, false),
    progressChangeListener: (ProgressInfo) -> Unit = {},
    panelShowClick: () -> Unit = {},
    confirmClick: (RetouchEffect?) -> Unit = {},
    cancelClick: (RetouchEffect?) -> Unit = {},
    backClick: () -> Unit = {},
    onSaveClick: () -> Unit = {},
    renderContent: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    ScreenScaffold(topBar = {
        TopBarWithResIds(
            title = R.string.copy_beautify_auto,
            startIcon = R.string.ic_all_left,
            endIcon = R.string.copy_save,
            onStartClick = backClick,
            onEndClick = onSaveClick,
            startContentType = TopBarContentType.ICON_BUTTON,
            endContentType = TopBarContentType.TEXT_BUTTON,
        )
    }) { paddingValues ->
        // 0 = an effect's page is open, 1 = the row of effect buttons.
        val progress by animateFloatAsState(
            targetValue = if (pageStatus.first != null && pageStatus.second) 0f else 1f,
            label = "autoRetouchPage"
        )
        MotionLayout(
            start = ConstraintSet(ConstraintSetAnimation1(toolBarType)),
            end = ConstraintSet(ConstraintSetAnimation2(toolBarType, 0f)),
            progress = progress,
            modifier = Modifier.padding(paddingValues).fillMaxSize()
        ) {
            AutoRetouchScreenViewMotionLayoutContent(
                scope = this,
                showTips = showTips,
                toolBarType = toolBarType,
                onUndo = onUndoClick,
                onRedo = onRedoClick,
                onCompare = compareClick,
                isPlaying = isPlaying,
                onClickPlay = onPlayClick,
                videoCurrPos = videoCurrPos,
                videoDuration = videoDuration,
                onSeekChange = onSeekTo,
                onSeekFinished = {},
                canRedo = redoVisible,
                canUndo = undoVisible,
                bottomCoverHeightDp = BOTTOM_COVER_HEIGHT_DP,
                pageCoverMaxHeightDp = PAGE_COVER_MAX_HEIGHT_DP,
                showPageStatus = pageStatus,
                onCancelEffect = cancelClick,
                onConfirmEffect = confirmClick,
                renderContent = renderContent,
                coverData = coverData,
                onClickEffectFunction = effectItemClick,
                taskId = taskId,
                retouchEffectData = retouchEffectData,
                onAcneEffectChange = panelShowClick,
                density = density,
                onEffectChange = progressChangeListener
            ).Content()
        }
    }
}
