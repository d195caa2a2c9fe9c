/*
 * Lays out the body tune screen inside a ConstraintLayout. The caller's render fills a content
 * box, optionally covered by the media image, and a detection progress pill, a tip banner, the
 * tool bar and a bottom panel are placed around it through five references from one createRefs
 * call. State arrives as plain parameters and user actions leave through the nullable callbacks,
 * so little state lives here. In the panel, a LazyRow of every BodyTuneEnum value and a
 * LaunchedEffect share one list state. A seek bar hosted in an AndroidView shares the thumb offset
 * and the text width with the label drawn above it.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.beautyplusvideo.composable.ToolBar
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlin.jvm.internal.Ref

/**
 * The body tune screen's content inside BodyTuneScreenView's ConstraintLayout (missing from the tree;
 * written from its caller and from the compiled form of the same block,
 * BodyTuneScreenViewKtBodyTuneScreenView2InvokeInlinedConstraintLayout2.kt, on the pieces beside
 * it): the render with its cover, the detection progress, the tips, the tool bar, and the panel
 * with the body-part row and the strength bar.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BodyTuneScreenViewContent(
    scope: ConstraintLayoutScope,
    toolBarType: ToolBarType,
    tuneButtonProgress: Int,
    detectionLoadingValue: Float,
    showTips: Int?,
    isPlaying: Boolean,
    onClickPlay: (() -> Unit)?,
    onSeekChange: ((Long) -> Unit)?,
    onSeekFinished: (() -> Unit)?,
    canUndo: Boolean,
    canRedo: Boolean,
    onUndo: (() -> Unit)?,
    onRedo: (() -> Unit)?,
    onCompare: ((Boolean) -> Unit)?,
    showMediaImageCover: Boolean,
    mediaUri: Uri?,
    onProcessChange: ((ProgressInfo) -> Unit)?,
    onShowTipsChange: ((BodyTuneEnum) -> Unit)?,
    onButtonClick: ((BodyTuneEnum) -> Unit)?,
    selectedState: BodyTuneEnum,
    buttonAllType: BodyTuneButtonAllType,
    videoCurrPos: Long,
    videoDuration: Long,
    density: Density,
    renderContent: @Composable () -> Unit,
) {
    // Running inside the ConstraintLayoutScope makes createRefs and constrainAs available to every
    // child below.
    with(scope) {
        // Destructuring assigns the five references by position, so each name must stay with the
        // composable that constrains itself to it.
        val (loadingRef, tipsRef, toolBarRef, bottomRef, contentRef) = createRefs()
        // The content box's constraints come from BodyTuneToolBarConstraints, built from the tool
        // bar type and the tool bar's reference.
        Box(modifier = Modifier.constrainAs(contentRef, BodyTuneToolBarConstraints(toolBarType, toolBarRef))) {
            renderContent()
            // The cover is declared after renderContent, so it draws on top of the render. It
            // needs both a URI and the flag: with showMediaImageCover true but mediaUri null, only
            // the render shows.
            if (mediaUri != null && showMediaImageCover) {
                GlideImage(model = mediaUri, contentDescription = null, modifier = Modifier.fillMaxSize())
            }
        }
        // Shown only strictly between 0.1 and 0.99.
        if (detectionLoadingValue < 0.99f && detectionLoadingValue > 0.1f) {
            // The pill sits 12dp below the parent's top and is centred by linking both start and
            // end. RoundedCornerShape(50) rounds each corner by 50 percent of the size.
            Row(
                modifier = Modifier
                    .constrainAs(loadingRef) {
                        top.linkTo(parent.top, 12.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .height(30.dp)
                    .background(AppTheme.colors.background.copy(alpha = 0.5f), RoundedCornerShape(50)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The progress lambda reads the value on each draw, so 0.5f draws half a ring. The
                // padding is applied inside the 25dp size, which leaves a 15dp by 15dp area for
                // the ring.
                CircularProgressIndicator(
                    progress = { detectionLoadingValue },
                    modifier = Modifier.size(25.dp).padding(start = 10.dp, top = 5.dp, bottom = 5.dp),
                    color = AppTheme.colors.primary, strokeWidth = 2.dp
                )
                Text(
                    R.string.copy_portrait_recognizing,
                    modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                    color = AppTheme.colors.primary, fontSize = 12.sp, fontWeight = FontWeight.Medium
                )
            }
        }
        // showTips is a string resource id, and null hides the banner. The banner is pinned to the
        // parent's top, the same edge the progress pill uses.
        if (showTips != null) {
            Box(
                modifier = Modifier
                    .constrainAs(tipsRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .height(62.dp)
            ) {
                Text(
                    showTips,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .background(AppTheme.colors.background.copy(alpha = 0.5f), RoundedCornerShape(50))
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    color = AppTheme.colors.primary, fontSize = 12.sp, fontWeight = FontWeight.Medium
                )
            }
        }
        // The tool bar is constrained through bottomRef, so it is positioned against the panel
        // declared below. canUndo and canRedo are passed on as onUndoEnable and onRedoEnable.
        ToolBar(
            modifier = Modifier.constrainAs(toolBarRef, BottomCoverConstraints(bottomRef)),
            type = toolBarType, onUndo = onUndo, onRedo = onRedo, onCompare = onCompare,
            isPlaying = isPlaying, onClickPlay = onClickPlay,
            videoCurrPos = videoCurrPos, videoDuration = videoDuration,
            onSeekChange = onSeekChange, onSeekFinished = onSeekFinished,
            onRedoEnable = canRedo, onUndoEnable = canUndo
        )
        // The panel is 146dp high: 6dp of top padding, the 80dp row and the 44dp slider column.
        // The background comes before the padding, so it also fills the padded strip.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(146.dp)
                .background(AppTheme.colors.panelBackground, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .constrainAs(bottomRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(top = 6.dp)
        ) {
            // The same list state is handed to the LazyRow and to the scroll effect, so the effect
            // moves the row that is on screen.
            val listState = rememberLazyListState()
            // The list follows enum declaration order, and this one list is passed to both the row
            // content and scrollToSelectedItem.
            val items = BodyTuneEnum.values().toList()
            LazyRow(
                modifier = Modifier.fillMaxWidth().height(80.dp),
                state = listState,
                contentPadding = PaddingValues(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
                content = BodyTuneListContent(items, buttonAllType, onShowTipsChange, onButtonClick)
            )
            // Scrolls the row to the selected part whenever the selection changes.
            LaunchedEffect(buttonAllType) {
                // The effect restarts whenever buttonAllType changes and cancels any scroll still
                // running for the previous value.
                scrollToSelectedItem(items, buttonAllType, listState)
            }
            Column(modifier = Modifier.fillMaxWidth().height(44.dp).padding(start = 32.dp, end = 32.dp)) {
                // The colours are read here, in composition, because the view factory runs outside
                // it. They are passed as the raw Long bits of each Color.
                val activeColor = AppTheme.colors.sliderActive
                val inactiveColor = AppTheme.colors.sliderInactive
                // The thumb's offset, written by the bar and read by the label above it.
                val thumbOffset = remember { mutableStateOf(0.0f) }
                // The width of the label text is remembered across recompositions and handed to
                // the label lambda together with the thumb offset.
                val textWidth = remember { mutableStateOf(0) }
                val fromUser = Ref.ObjectRef<Boolean?>()
                // BoxWithConstraints exposes the measured width, and the lambda returned by
                // TuneButtonTextLambda is invoked with that scope.
                BoxWithConstraints {
                    TuneButtonTextLambda(tuneButtonProgress, textWidth, density, thumbOffset)(this)
                }
                // The factory builds the seek bar once. The update lambda is remembered on
                // selectedState and tuneButtonProgress, so a new update is produced only when one
                // of those changes.
                AndroidView(
                    factory = SeekBarFactory(
                        activeColor.value.toLong(), inactiveColor.value.toLong(),
                        fromUser, onProcessChange, thumbOffset
                    ),
                    modifier = Modifier.fillMaxSize(),
                    update = remember(selectedState, tuneButtonProgress) {
                        SeekBarSetup(selectedState, tuneButtonProgress)
                    }
                )
            }
        }
    }
}
