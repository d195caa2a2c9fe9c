/*
 * Lays out the editor's video render area and draws a selection frame with action icons over the
 * selected item. VideoRenderCoverView animates the top and bottom margins of the render box from
 * the selected tab, reports those margins to the canvas padding listeners, registers placeholder
 * back-press and render listeners on the wrapper, and hosts PlayerContainerView.
 * PlayerContainerView embeds a FrameLayout handed to initGarsaRio, fits the output frame's aspect
 * ratio inside its measured size, and maps the selected border's corner ratios to pixel positions.
 * It then strokes that quadrilateral and places delete, copy, replace or zoom icons on its corners
 * by effect type. Corner positions depend on the fit computed in onGloballyPositioned, so they
 * only take effect on the recomposition after the first layout.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.renvozo.library.mtmediakit.constants.MTAREffectType
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.EditorListenerWrapper
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder
import com.nordadex.beautyplusvideo.business.editor.EditorTab
import com.nordadex.beautyplusvideo.business.editor.EditorActionListener
import com.nordadex.beautyplusvideo.style.AppTheme

import app.garsario.listeners.BodyInfo
import garsario.MediaRenderListener

@Composable
fun VideoRenderCoverView(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    editorListenerWrapper: EditorListenerWrapper? = null,
    studioStateHolder: VideoStudioStateHolder,
    selectTab: EditorTab? = null,
    initGarsaRio: ((FrameLayout) -> Unit)? = null,
) {
    // The transition is keyed on the current selectTab, so each tab change, including to or from
    // null, animates both margins below from their present values.
    val bottomTransition = updateTransition(rememberUpdatedState(selectTab).value, label = "Render Size")

    // The top margin is 0dp when a tab is present and enabled, and 44dp otherwise, including when
    // no tab is selected.
    val renderContainerAnimTop by bottomTransition.animateDp(transitionSpec = {
        spring(stiffness = 1500f)
    }, label = "Render Top") {
        if (it != null && it.enabled) 0.dp else 44.dp
    }

    // The bottom margin is the scaffold bottom padding plus the tab's width as dp, with a floor of
    // 92dp, or plus 148dp when no tab is selected.
    val renderContainerAnimBottom by bottomTransition.animateDp(transitionSpec = {
        spring(stiffness = 1500f)
    }, label = "Render Bottom") {
        // Example: with 24dp bottom padding, a tab of width 60 gives 24 + 92 = 116dp, and a tab of
        // width 120 gives 24 + 120 = 144dp.
        paddingValues.calculateBottomPadding() +
                (if (it == null) 148.dp else it.width.coerceAtLeast(92f).dp)
    }

    // This runs on every recomposition, so while the transition animates, the listeners get each
    // intermediate value. The numbers are raw Dp values, not pixels, and left and right are always
    // 0.
    if (null != editorListenerWrapper) {
        editorListenerWrapper.canvasPaddingChangedListeners.forEach {
            it.onRectChanged(0f, renderContainerAnimTop.value, 0f, renderContainerAnimBottom.value)
        }
    }

    // The listener is remembered, so each recomposition reuses the same instance. It never claims
    // a back press, because canHandle returns false and onAction does nothing.
    val onAction = remember {
        mutableStateOf(object : EditorActionListener {
            override fun onAction() {
            }

            override fun canHandle(): Boolean {
                return false
            }
        })
    }
    // A remembered render listener whose callbacks are all empty. Installing it replaces whatever
    // mediaRender the wrapper held before.
    val onRenderListener = remember {
        mutableStateOf(object : MediaRenderListener {
            override fun onPlayerPrepared() {
            }

            override fun onPlayerError(type: Int, message: String?, code: Int, extra: Int) {
            }

            override fun onPlayerInfo(what: Int, extra: Int) {
            }

            override fun onPlayProgress(current: Long, duration: Long) {
            }

            override fun onPlayStart() {
            }

            override fun onSeekTo(time: Long, duration: Long) {
            }

            override fun onPlayerStatusChanged(status: MTMediaPlayerStatus?) {
            }

            override fun onViewSizeChanged(width: Int, height: Int) {
            }

            override fun onPlayPause() {
            }

            override fun onPlayResume() {
            }

            override fun onTimeRangeChanged(start: Long, end: Long, minTime: Long, maxTime: Long) {
            }

            override fun onPlayStop() {
            }

            override fun onPlayComplete() {
            }

            override fun onEffectTimeChanged(effectId: Int, start: Long, end: Long) {
            }

            override fun onPerformanceData(data: MTPerformanceData?) {
            }

            override fun onEffectEvent(effectId: Int) {
            }

            override fun onTrackEvent(effectId: Int, event: Int, extra: Int) {
            }

            override fun onFrameCaptured(id: Int, bitmap: Bitmap?) {
            }

            override fun onSaveCanceled() {
            }

            override fun onSaveProgress(progress: Float) {
            }

            override fun onScaleChanged(scale: Float, finished: Boolean) {
            }

            override fun onCoverCaptured(id: Int, bitmap: Bitmap?) {
            }

            override fun onEffectSelected(effectId: Int, type: Int) {
            }

            override fun onEffectMoved(effectId: Int, type: Int) {
            }

            override fun onBodyInfosDetected(bodyInfos: List<BodyInfo>) {
            }
        })
    }
    // This runs on every recomposition and passes the same remembered listener instances each
    // time.
    if (null != editorListenerWrapper) {
        editorListenerWrapper.addOnBackPressedListener(onAction.value)
        editorListenerWrapper.mediaRender = onRenderListener.value
    }

    // The top padding is applied to the whole layout, so the animated top margin is measured below
    // it.
    ConstraintLayout(
        modifier = Modifier.then(modifier)
            .fillMaxSize()
            .padding(top = paddingValues.calculateTopPadding())
    ) {
        val (cons1) = createRefs()
        Box(
            modifier = Modifier
                .constrainAs(cons1) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top, margin = renderContainerAnimTop)
                    bottom.linkTo(parent.bottom, margin = renderContainerAnimBottom)
                    // With fillToConstraints, the box takes the parent's size minus the two
                    // animated margins, so the player grows and shrinks as they animate.
                    this.width = Dimension.fillToConstraints
                    this.height = Dimension.fillToConstraints
                }) {
            PlayerContainerView(Modifier.fillMaxSize(), initGarsaRio, studioStateHolder)
        }
    }
}

@Composable
fun PlayerContainerView(
    modifier: Modifier,
    initGarsaRio: ((FrameLayout) -> Unit)? = null,
    studioStateHolder: VideoStudioStateHolder,
) {
    // Density converts the pixel corner positions into dp offsets for the icons.
    val density = LocalDensity.current
    val selectedSticker by studioStateHolder.selectBorderChange.collectAsState()
    val outputFrameType by studioStateHolder.outputFrameType.collectAsState()
    val selectedAREffect by studioStateHolder.selectAREffect.collectAsState()
    val selectedEffect by studioStateHolder.selectEffect.collectAsState()
    val onlyEnableClick by studioStateHolder.onlyEnableClickGesture.collectAsState()
    // This holds the canvas size reported after layout; it stays IntSize.Zero until the first
    // layout pass.
    var rootSize by remember { mutableStateOf(IntSize.Zero) }
    var drawBorder by remember { mutableStateOf(false) }
    // The output frame's width-to-height ratio, for example 1080x1920 gives 0.5625.
    val ratio by rememberUpdatedState(outputFrameType.width * 1f / outputFrameType.height)
    // These are the pixel size of the output frame once fitted inside rootSize. xOffset and
    // yOffset are the empty margins that centre it.
    var renderPxHeight by remember { mutableStateOf(0f) }
    var renderPxWidth by remember { mutableStateOf(0f) }

    var xOffset by remember { mutableStateOf(0f) }
    var yOffset by remember { mutableStateOf(0f) }

    // Each corner is stored in canvas pixels. Together the eight values key the path below.
    var topLeftX by remember { mutableStateOf(0f) }
    var topLeftY by remember { mutableStateOf(0f) }

    var topRightX by remember { mutableStateOf(0f) }
    var topRightY by remember { mutableStateOf(0f) }

    var bottomRightX by remember { mutableStateOf(0f) }
    var bottomRightY by remember { mutableStateOf(0f) }

    var bottomLeftX by remember { mutableStateOf(0f) }
    var bottomLeftY by remember { mutableStateOf(0f) }

    // Before the first layout, rootSize is zero, so the corners stay at 0 and drawBorder keeps its
    // previous value, which starts as false.
    if (rootSize.width > 0 && rootSize.height > 0) {
        if (null != selectedSticker) {
            drawBorder = true
            // Each corner is its 0..1 ratio within the fitted frame, scaled to pixels and shifted
            // by the centring offset. Example: with the frame 843.75x1500 and xOffset 118.125, a
            // top-left ratio of (0.5, 0.25) gives (540, 375).
            topLeftX =
                selectedSticker!!.topLeftRatio.x * renderPxWidth + xOffset
            topLeftY =
                selectedSticker!!.topLeftRatio.y * renderPxHeight + yOffset
            topRightX =
                selectedSticker!!.topRightRatio.x * renderPxWidth + xOffset
            topRightY =
                selectedSticker!!.topRightRatio.y * renderPxHeight + yOffset
            bottomRightX =
                selectedSticker!!.bottomRightRatio.x * renderPxWidth + xOffset
            bottomRightY =
                selectedSticker!!.bottomRightRatio.y * renderPxHeight + yOffset
            bottomLeftX =
                selectedSticker!!.bottomLeftRatio.x * renderPxWidth + xOffset
            bottomLeftY =
                selectedSticker!!.bottomLeftRatio.y * renderPxHeight + yOffset
        } else {
            // Clearing drawBorder hides both the stroke and all corner icons.
            drawBorder = false
        }
    }

    /**
     * init garsaRio
     */
    AndroidView(
        modifier = Modifier.then(modifier),
        factory = {
            FrameLayout(it).apply {
                layoutParams = ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT
                )

                // The factory runs once per view creation, so initGarsaRio gets this FrameLayout
                // once. The update block is empty, so a later change to initGarsaRio is not
                // re-applied to an existing view.
                initGarsaRio?.invoke(this)
            }
        }
    ) {

    }
    // The border is drawn in the theme highlight colour for a picture-in-picture effect, and in
    // white for any other effect or when nothing is selected.
    val borderColor = if (selectedEffect != null) {
        if (selectedEffect!!.effectType == MTMediaEffectType.PIP) {
            AppTheme.colors.highlight
        } else {
            Color.White
        }
    } else {
        Color.White
    }
    // The path is rebuilt only when a corner changes. close() joins the bottom-left corner back to
    // the top-left one, so the stroke outlines a quadrilateral, which need not be a rectangle.
    val path by remember(
        topLeftX, topLeftY, topRightX, topRightY,
        bottomRightX, bottomRightY, bottomLeftX, bottomLeftY
    ) {
        mutableStateOf(Path().apply {
            moveTo(topLeftX, topLeftY)
            lineTo(topRightX, topRightY)
            lineTo(bottomRightX, bottomRightY)
            lineTo(bottomLeftX, bottomLeftY)
            close()
        })
    }
    val pathShape by remember(path) {
        mutableStateOf(object : Shape {
            override fun createOutline(
                size: Size, layoutDirection: LayoutDirection, density: Density
            ): Outline {
                return Outline.Generic(path)
            }
        })
    }
    /**
     * draw selected border
     */
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned {
                // Each layout pass stores the size and recomputes the fit. The corner values that
                // use it are updated in the next composition.
                rootSize = it.size
                if (rootSize.width > 0 && rootSize.height > 0) {
                    // If the frame is narrower than the canvas, it fills the height; otherwise it
                    // fills the width. Example: a 1080x1920 frame (0.5625) in a 1080x1500 canvas
                    // (0.72) takes the height 1500 and the width 0.5625 × 1500 = 843.75.
                    if (outputFrameType.width.toFloat() / outputFrameType.height <
                        rootSize.width.toFloat() / rootSize.height
                    ) {
                        renderPxHeight = rootSize.height * 1f
                        renderPxWidth = ratio * renderPxHeight
                    } else {
                        renderPxWidth = rootSize.width * 1f
                        renderPxHeight = renderPxWidth / ratio
                    }

                    // The leftover space is split evenly. Continuing the example, xOffset = (1080
                    // - 843.75) / 2 = 118.125 and yOffset = 0.
                    xOffset = (rootSize.width - renderPxWidth) / 2f
                    yOffset = (rootSize.height - renderPxHeight) / 2f
                }
            }
    ) {
        // The stroke is 1dp wide, converted to pixels for the current density.
        if (drawBorder) {
            drawPath(path = path, color = borderColor, style = Stroke(width = 1.dp.toPx()))
        }
    }

    // Picture-in-picture controls need both placement media for the selected effect and the
    // absence of the click-only gesture mode.
    val shouldShowBorder =
        studioStateHolder.getPlacementMediaByEffect(selectedEffect)?.media != null && !onlyEnableClick

    // Icons need both a visible border and a selected effect. selectedEffect is non-null from here
    // on, so the !! uses below rely on this check.
    if (drawBorder && selectedEffect != null) {
        // Text and sticker AR effects get delete and copy icons. Each 32dp icon is shifted 16dp up
        // and left, so its centre sits on the corner.
        if (selectedAREffect?.effectType2 == MTAREffectType.TYPE_TEXT
            || selectedAREffect?.effectType2 == MTAREffectType.TYPE_STICKER
        ) {
            // Delete icon on the top-left corner
            Box(
                Modifier
                    .fillMaxSize()
                    .offset
                    (
                    x = with(density) { topLeftX.toDp() } - 16.dp,
                    y = with(density) { topLeftY.toDp() } - 16.dp,
                )
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_border_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .size(32.dp)
                        .clip(CircleShape)
                        .clickable {
                            studioStateHolder.deleteSelectAREffect()
                        }
                )
            }

            // Copy icon on the top-right corner
            Box(
                Modifier
                    .fillMaxSize()
                    .offset
                    (
                    x = with(density) { topRightX.toDp() } - 16.dp,
                    y = with(density) { topRightY.toDp() } - 16.dp,
                )
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_border_add),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .size(32.dp)
                        .clip(CircleShape)
                        .clickable {
                            studioStateHolder.copySelectAREffect()
                        }
                )
            }
        } else if (selectedEffect!!.effectType == MTMediaEffectType.PIP && shouldShowBorder) {
            // Delete icon inside the top-left corner of a picture-in-picture
            Box(
                Modifier
                    .fillMaxSize()
                    .offset
                    (
                    x = with(density) { topLeftX.toDp() } + 8.dp,
                    y = with(density) { topLeftY.toDp() } + 8.dp,
                )
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_border_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .size(32.dp)
                        .clip(CircleShape)
                        .clickable {
                            studioStateHolder.deleteSelectAREffect()
                        }
                )
            }
        }

        // Replace or zoom icon on the bottom-right corner
        Box(
            Modifier
                .fillMaxSize()
                .offset
                (
                x = with(density) { bottomRightX.toDp() } - 16.dp,
                y = with(density) { bottomRightY.toDp() } - 16.dp,
            )
        ) {
            // For picture-in-picture, the 36dp replace icon appears only when shouldShowBorder
            // holds. With the same -16dp shift as the 32dp icons, its centre lands 2dp past the
            // bottom-right corner.
            if (selectedEffect!!.effectType == MTMediaEffectType.PIP) {
                if (shouldShowBorder) {
                    Image(
                        painter = painterResource(R.drawable.ic_border_replace),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .size(36.dp)
                            .clip(CircleShape)
                            .clickable {
                                studioStateHolder.replaceSelectedPip()
                            }
                    )
                }
            } else {
                // Every non-PIP selection with a visible border shows the zoom icon, whatever its
                // AR type.
                Image(
                    painter = painterResource(R.drawable.ic_border_zoom),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .size(32.dp)
                )
            }
        }
    }
}
