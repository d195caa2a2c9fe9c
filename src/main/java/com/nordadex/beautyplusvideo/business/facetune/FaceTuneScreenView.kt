/*
 * Builds a face-reshape editing screen in Compose: a top bar with back and save actions sits over
 * a constraint layout with the media, tools, facial-area tabs, a pager of effect parts and a
 * strength slider. faceTuneScreenView keeps no selection state of its own. It takes the selected
 * area, one selected part for each of five areas and the effect progress as parameters, and
 * reports taps through callbacks. A caller such as faceTuneView holds that state and passes it
 * back in. facialAreaTab draws one area tab, and facialAreaPage draws one area's row of parts and
 * scrolls the selected part toward the middle.
 */
package com.nordadex.beautyplusvideo.business.facetune

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.nordadex.androidx.ui.compose.layout.horizontalSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import shape.Shapes

// Small 4dp indicator shown inside an AnimatedVisibility block
internal val FaceTuneSurface: @Composable AnimatedVisibilityScope.() -> Unit = {
    val surfaceColor = AppTheme.colors.indicator

    Surface(
        modifier = Modifier.size(4.dp),
        shape = Shapes.rounded,
        color = surfaceColor
    ) {
    }
}

/**
 * 人像美化
 */

@Composable
fun faceTuneView() {
    // Each area keeps its own selected part, so leaving an area and coming back restores its last
    // choice; each default is one part of that area.
    val selectedFacialArea = remember { mutableStateOf(FacialArea.FACE) }
    val selectedFaceEffectPart = remember { mutableStateOf(FacialEffectPart.FACE_SLIM) }
    val selectedEyesEffectPart = remember { mutableStateOf(FacialEffectPart.EYES_SIZE) }
    val selectedNoseEffectPart = remember { mutableStateOf(FacialEffectPart.NOSE_SIZE) }
    val selectedEyeBrowsEffectPart = remember { mutableStateOf(FacialEffectPart.BROWS_HEIGHT) }
    val selectedLipsEffectPart = remember { mutableStateOf(FacialEffectPart.LIPS_SIZE) }
    // One progress value is shared by every area and part: onEffectChange overwrites it whichever
    // part is selected.
    val effectProgress = remember { mutableStateOf(0) }

    // No media uri and an empty renderContent are passed, so only the editing controls have live
    // state here; the pager starts on the FACE page.
    faceTuneScreenView(
        uri = null,
        toolBarType = ToolBarType.BOTH,
        facialAreas = FacialArea.values().toList(),
        selectedFacialArea = selectedFacialArea.value,
        selectedFaceEffectPart = selectedFaceEffectPart.value,
        selectedEyesEffectPart = selectedEyesEffectPart.value,
        selectedNoseEffectPart = selectedNoseEffectPart.value,
        selectedEyeBrowsEffectPart = selectedEyeBrowsEffectPart.value,
        selectedLipsEffectPart = selectedLipsEffectPart.value,
        effectProgress = effectProgress.value,
        initialAreaPageIndex = FacialArea.FACE.index(),
        onClickFacialArea = {
            selectedFacialArea.value = it
        },
        onClickFacialEffectPart = { facialArea, effectPart ->
            if (effectPart != null) {
                // Sends the tapped part to the state for its area; the check above ignores a null
                // part, and any area without a case here changes nothing.
                when (facialArea) {
                    FacialArea.FACE -> {
                        selectedFaceEffectPart.value = effectPart
                    }
                    FacialArea.EYES -> {
                        selectedEyesEffectPart.value = effectPart
                    }

                    FacialArea.NOSE -> {
                        selectedNoseEffectPart.value = effectPart
                    }

                    FacialArea.EYE_BROWS -> {
                        selectedEyeBrowsEffectPart.value = effectPart
                    }

                    FacialArea.LIPS -> {
                        selectedLipsEffectPart.value = effectPart
                    }
                    else -> {
                    }
                }
            }
        },
        onEffectChange = {
            effectProgress.value = it.progress
        },
        renderContent = {
        }
    )
}

/**
 * 人脸分区编辑页面
 */
@Composable
fun facialAreaPage(
    facialArea: FacialArea, selectedEffectPart: FacialEffectPart?, onClickFacialEffectPart:
        (FacialArea, FacialEffectPart?) -> Unit
) {
    // The list state survives recomposition, so the LaunchedEffect below can read the laid-out
    // items and scroll the same row.
    val lazyListState = rememberLazyListState()
    // The order of this list sets the item indexes used by the scroll logic below.
    val datas = facialArea.getEffectParts()
    LazyRow(modifier = Modifier.fillMaxWidth(1f).wrapContentHeight(),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(0.dp)) {
        // the item content is called from a lambda: the Compose compiler gives a class of a composable function type no invoke it can call
        items(datas.size, contentType = FacialAreaPageContentType(FacialAreaPageItemsDefault1, datas)) {
            // Builds the content for one part from the whole list, the selection and the click
            // handler, then calls it with the item scope and the item index.
            FacialAreaPageItemContent(datas, selectedEffectPart, onClickFacialEffectPart, facialArea)(this, it)
        }
    }
    // Scroll the selected part into the middle of the row, or jump to it when it is not visible
    LaunchedEffect(selectedEffectPart) {
        // Finds the selected part's position; if the selection is null or not in this area's list,
        // indexOfFirst returns -1 and nothing scrolls.
        datas.indexOfFirst { it == selectedEffectPart }.takeIf { it != -1 }?.run {
            // Only items that are currently laid out appear in visibleItemsInfo, so a found item
            // has a known offset and size to centre on.
            val visibleItem = lazyListState.layoutInfo.visibleItemsInfo.find {
                it.index == this
            }
            if (visibleItem != null) {
                // Distance from the item's centre to half of viewportEndOffset: with a viewport
                // end of 1000, an item offset of 600 and a size of 100, this is 500 - 650 = -150,
                // and scrolling by 150 moves the centre from 650 to 500.
                val offset = lazyListState.layoutInfo.viewportEndOffset / 2 -
                        (visibleItem.offset + visibleItem.size / 2)
                lazyListState.animateScrollBy(-offset.toFloat())
            } else {
                // An item off screen has no offset to measure, so the row only brings it into view
                // without centring it.
                lazyListState.animateScrollToItem(this)
            }
        }
    }
}

/**
 *  人脸分区选择Tab
 */
@Composable
fun facialAreaTab(
    facialArea: FacialArea, selectedFacialArea: FacialArea, onClickTab: (FacialArea) -> Unit
) {
    // The selected tab and the other tabs get different theme colours; the Text below reads that
    // colour back through LocalContentColor.
    CompositionLocalProvider(LocalContentColor provides if (selectedFacialArea == facialArea) AppTheme.getColors().selectedTab else
        AppTheme.getColors().unselectedTab) {
        // indication = null removes the press ripple, and the remembered interaction source keeps
        // one instance across recompositions.
        Column(Modifier.wrapContentSize().clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = true
        ) {
            onClickTab(facialArea)
        }, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                facialArea.nameId,
                color = LocalContentColor.current,
                fontSize = 14.sp,
                fontWeight = if (selectedFacialArea == facialArea) FontWeight.Bold else FontWeight.Normal
            )
            2f.horizontalSpacer()
            // The 4dp box is laid out for every tab, so a tab keeps its height whether or not its
            // dot shows; only the dot appears and disappears.
            Column(Modifier.size(4.dp)) {
                AnimatedVisibility(visible = selectedFacialArea == facialArea) {
                    // FaceTuneSurface is a lambda with an AnimatedVisibilityScope receiver, so it
                    // is called with this scope passed in.
                    FaceTuneSurface(this)
                }
            }
        }
    }
}

/**
 * Opts in to ExperimentalFoundationApi for the pager state created below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun faceTuneScreenView(
    uri: Uri? = null, // 媒体资源Uri
    toolBarType: ToolBarType, // 展示哪些工具类型
    showMediaImageCover: Boolean = false, // 媒体封面是否展示
    facialAreas: List<FacialArea>, // 全部的人脸分区
    initialAreaPageIndex: Int, // 初始化页面
    selectedFacialArea: FacialArea,
    selectedFaceEffectPart: FacialEffectPart,
    selectedEyesEffectPart: FacialEffectPart,
    selectedNoseEffectPart: FacialEffectPart,
    selectedEyeBrowsEffectPart: FacialEffectPart,
    selectedLipsEffectPart: FacialEffectPart,
    effectProgress: Int,
    videoCurrPos: StateFlow<Long> = MutableStateFlow(0L),
    videoDuration: StateFlow<Long> = MutableStateFlow(0L),
    showTips: Int? = null,
    isPlaying: Boolean = false, // 媒体是否正处于播放中
    onClickFacialArea: (FacialArea) -> Unit, // 点击五官级换页
    onClickFacialEffectPart: (FacialArea, FacialEffectPart?) -> Unit, // 某个部位被选中
    onClickPlay: (() -> Unit)? = null,
    onSeekChange: ((Long) -> Unit)? = null,
    onSeekFinished: (() -> Unit)? = null,
    canUndo: Boolean = false,
    canRedo: Boolean = false,
    onUndo: (() -> Unit)? = null,
    onRedo: (() -> Unit)? = null,
    onCompare: ((isCompare: Boolean) -> Unit)? = null,
    onEffectChange: ((progressInfo: ProgressInfo) -> Unit),
    onBackClick: (() -> Unit)? = null,
    onExportClick: (() -> Unit)? = null,
    renderContent: @Composable () -> Unit,
) {
    // If no back or save handler is given, that button does nothing; the padding the scaffold
    // gives is applied to the content below.
    ScreenScaffold(topBar = {
        TopBarWithResIds(title = R.string.copy_facial_reshape,
            startIcon = R.string.ic_all_left,
            endIcon = R.string.copy_save,
            onStartClick = { onBackClick?.invoke() },
            onEndClick = { onExportClick?.invoke() },
            startContentType = TopBarContentType.ICON_BUTTON,
            endContentType = TopBarContentType.TEXT_BUTTON,
            backgroundColor = Color.Transparent)
    }) { paddingValues ->
        val pagerState = rememberPagerState(initialAreaPageIndex) {
            // The pager has one page for each facial area, in the order of facialAreas, so
            // initialAreaPageIndex is read as an index into that list.
            facialAreas.size
        }
        // Read above the ConstraintLayout: a read in its content recomposes that content alone.
        val currPos = videoCurrPos.collectAsState().value
        val duration = videoDuration.collectAsState().value
        // Optional callbacks are passed on as non-null lambdas that do nothing when the caller
        // gave none, and LocalDensity.current is read here and passed in with the rest.
        ConstraintLayout(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // The media with its cover and tips, the tool bar (play, seek, undo/redo, compare), the
            // area tabs, the parts pager and the strength slider (FaceTuneConstraintLayoutContent).
            FaceTuneConstraintLayoutContent(
                this, toolBarType, currPos, duration, { onUndo?.invoke() }, { onRedo?.invoke() },
                { onCompare?.invoke(it) }, isPlaying, { onClickPlay?.invoke() }, { onSeekChange?.invoke(it) },
                { onSeekFinished?.invoke() }, canRedo, canUndo, showTips, renderContent, uri, showMediaImageCover,
                facialAreas, selectedFacialArea, onClickFacialArea, pagerState, selectedFaceEffectPart,
                selectedEyesEffectPart, selectedNoseEffectPart, selectedEyeBrowsEffectPart, selectedLipsEffectPart,
                onClickFacialEffectPart, onEffectChange, effectProgress, LocalDensity.current
            )()
        }
    }
}
