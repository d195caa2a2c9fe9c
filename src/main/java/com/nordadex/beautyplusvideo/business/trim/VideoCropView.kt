/*
 * Builds a bottom-sheet trim editor in Compose. It has a play/pause button, a filmstrip of preview
 * bitmaps, two handles that bound a selected range, a draggable playhead and a time label.
 * Millisecond positions come in through VideoCropView and VideoTrimForBusiness. VideoTrimView
 * divides them by the duration to get 0..1 fractions. VideoTrimSlider turns those fractions into
 * pixel offsets during measurement, and its drag states turn pixel deltas back into fractions,
 * which VideoTrimView multiplies by the duration. The slider overwrites its handle offsets from
 * the incoming props on every composition, so a drag only sticks if the caller feeds the reported
 * range back in.
 */
package com.nordadex.beautyplusvideo.business.trim

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordadex.androidx.ui.compose.icon.IconFontButton
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.style.VideoAppTheme
import com.nordadex.uikit.dpf
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Stacks an optional subscription banner above a surface panel that holds a title, a confirm
 * button, the trim row and a hint line. Every callback and value is handed down unchanged, so
 * positions use the same millisecond units as VideoTrimView. The default adsorptionRatio here is
 * 0.5, while the lower-level composables default to 1.
 */
@Composable
fun VideoTrimForBusiness(
    needSubscription: Boolean = true,
    isPlaying: Boolean = false,
    videoCurrPos: Long = 0L,
    videoDuration: Long = 0L,
    playBtnColor: Color = AppTheme.colors.primary,
    onClickPlay: (() -> Unit)? = null,
    onSeekChange: (position: Long) -> Unit = {},
    trimDurationStart: Long = 0L,
    trimDurationEnd: Long = 0L,
    onTrimRangeChangedStart: (drag: Boolean) -> Unit = {},
    onTrimRangeChangedEnd: (drag: Boolean) -> Unit = {},
    onTrimRangeChanged: (startTime: Long, endTime: Long) -> Unit = { _, _ -> },
    onTrimConfirm: () -> Unit = {},
    onTrackSizeChanged: (IntSize) -> Unit = {},
    previewList: List<Bitmap> = arrayListOf(),
    onClickFreeTrial: () -> Unit = {},
    adsorptionRatio: Float = 0.5F,
    onFreeTrialShow: () -> Unit = {}
) {
    VideoAppTheme(false) {
        // Filling the screen and aligning content to BottomCenter makes the sheet hug the bottom
        // edge. The navigation-bar insets padding lifts it above the system bar.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.navigationBars.asPaddingValues()),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The gray outer column shows only where the banner is drawn. The inner surface panel
            // has its own rounded top, which sits over the gray strip.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(Color(0xFFA2A2A5))
            ) {
                // The effect is keyed on needSubscription, so onFreeTrialShow runs when this
                // enters composition with true and again each time the flag flips back to true. It
                // does not run on every recomposition.
                LaunchedEffect(needSubscription) {
                    if (needSubscription) {
                        onFreeTrialShow()
                    }
                }
                // The banner is composed only while a subscription is needed. With false, the
                // sheet starts directly at the surface panel.
                if (needSubscription) {
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 40.dp)
                    ) {
                        // The hint and the Free trial button (VideoTrimForBusinessContent).
                        VideoTrimForBusinessContent(this, onClickFreeTrial)()
                    }
                }

                // The panel height is fixed. 6 dp spacer + 44 dp title row + 88 dp trim row = 138
                // dp, which leaves 40 dp of the 178 dp for the hint text.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(178.dp)
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .background(AppTheme.colors.surface),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(6.dp))
                    // The title is centered and the confirm icon is aligned to the end inside the
                    // same 44 dp box, so the title stays centered regardless of the icon's width.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                    ) {
                        Text(
                            R.string.copy_select,
                            modifier = Modifier.align(Alignment.Center),
                            color = AppTheme.colors.textPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        // The confirm callback carries no range. The caller must keep the last
                        // values it received from onTrimRangeChanged.
                        IconFontButton(
                            R.string.ic_ig_edit_confirm,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 16.dp),
                            color = AppTheme.colors.textPrimary,
                            fontSize = 24F.sp,
                            onClick = { onTrimConfirm() }
                        )
                    }

                    VideoTrimView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(88.dp),
                        isPlaying = isPlaying,
                        videoCurrPos = videoCurrPos,
                        videoDuration = videoDuration,
                        playBtnColor = playBtnColor,
                        onClickPlay = onClickPlay,
                        onSeekChange = onSeekChange,
                        trimDurationStart = trimDurationStart,
                        trimDurationEnd = trimDurationEnd,
                        onTrimRangeChangedStart = onTrimRangeChangedStart,
                        onTrimRangeChangedEnd = onTrimRangeChangedEnd,
                        onTrimRangeChanged = onTrimRangeChanged,
                        onTrackSizeChanged = onTrackSizeChanged,
                        previewList = previewList,
                        adsorptionRatio = adsorptionRatio
                    )
                    Text(
                        R.string.copy_select_60_s,
                        color = AppTheme.colors.textSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Preview with a 1000 ms video and a 0..500 selection: the handles sit at the track start and at
 * half its width. previewList is empty, so the filmstrip is blank.
 */
@Preview
@Composable
fun VideoTrimForBusiness_Check() {
    VideoTrimForBusiness(
        needSubscription = true,
        videoDuration = 1000L,
        trimDurationStart = 0L,
        trimDurationEnd = 500L
    )
}

/**
 * Draws a track between two touch bars with a playhead thumb on top. value is read against
 * valueRange, while trimRangeStart and trimRangeEnd are fractions of 0..1 that bound the
 * selection. Pixel bounds are measured in the Layout block and stored in state. The remembered
 * drag lambdas read that state, so a gesture has effect only after one measure pass has filled in
 * real track bounds.
 */
@Composable
internal fun VideoTrimSlider(
    modifier: Modifier = Modifier,
    value: Float,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0F..1F,
    trimRangeStart: Float = 0F,
    trimRangeEnd: Float = 1F,
    onSeekChange: (Float) -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onValueChangeFinished: (() -> Unit)? = null,
    onTrimRangeChanged: (start: Float, end: Float) -> Unit,
    onTrimRangeChangedStart: (drag: Boolean) -> Unit = {},
    onTrimRangeChangedEnd: (drag: Boolean) -> Unit = {},
    track: @Composable () -> Unit,
    leftBox: @Composable () -> Unit,
    rightBox: @Composable () -> Unit,
    trimLengthContent: @Composable () -> Unit,
    onThumbOffsetChanged: (Float) -> Unit = {},
    adsorptionRatio: Float = 1F
) {
    // rememberUpdatedState lets the long-lived drag lambdas call the newest onSeekChange and
    // compare against the newest value. A seek is reported only when the new value differs from
    // the current prop.
    val onValueChangeState = rememberUpdatedState<(Float) -> Unit> {
        if (it != value) {
            onSeekChange(it)
        }
    }
    // Works the same way for the range: onTrimRangeChanged fires only when start or end differs
    // from the current props.
    val onTrimRangeChangedState = rememberUpdatedState<(Float, Float) -> Unit> { start, end ->
        if (trimRangeStart != start || trimRangeEnd != end) {
            onTrimRangeChanged(start, end)
        }
    }
    // innerTrimStart and innerTrimEnd mirror the props (they are set just below on every
    // composition). Drag lambdas remembered in an earlier composition therefore read the current
    // range through State instead of stale captured parameters.
    val innerTrimStart = remember { mutableStateOf(0F) }
    val innerTrimEnd = remember { mutableStateOf(0F) }
    val haptic = LocalHapticFeedback.current
    innerTrimStart.value = trimRangeStart
    innerTrimEnd.value = trimRangeEnd
    // Keeps the playhead inside the selection. For example, value 0.1 with range 0.2..0.8 becomes
    // 0.2.
    val coercedValue = value.coerceIn(trimRangeStart, trimRangeEnd)
    // Calling the seek wrapper during composition means that an incoming value outside the trim
    // range is reported back, clamped, through onSeekChange. This pulls the player position into
    // the selection.
    onValueChangeState.value.invoke(coercedValue)
    // fraction is the clamped value's position within valueRange, from 0 to 1. The Layout block
    // uses it to place the thumb.
    val fraction = calculateFraction(valueRange.start, valueRange.endInclusive, coercedValue)
    // thumbMinPx is the left bar's left edge and thumbMaxPx is the right bar's left edge, both in
    // slider pixels. The measure pass writes them each time.
    val thumbMinPx = remember { mutableStateOf(0F) }
    val thumbMaxPx = remember { mutableStateOf(0F) }
    // trackMinPx is the left bar's width and trackMaxPx is trackMinPx plus the track width. Both
    // are written in measure. They are read during composition (as remember keys and in
    // scaleToOffset), so writing them triggers another composition with real pixel values.
    var trackMinPx by remember { mutableStateOf(0F) }
    var trackMaxPx by remember { mutableStateOf(0F) }
    val adsorptionRatioState = rememberUpdatedState(adsorptionRatio)
    // The snap distance in pixels is the track width times the ratio, read through derived state
    // so it follows both the measured track and a changed ratio. For example, a 300 px track with
    // ratio 0.5 gives 150 px.
    val adsorptionPx = remember {
        derivedStateOf {
            (trackMaxPx - trackMinPx) * adsorptionRatioState.value
        }
    }
    // Set when a drag on the whole slider begins. It decides whether that drag moves the full
    // selection.
    var isFullTrimDragEnable by remember { mutableStateOf(false) }
    // rawOffset is the playhead x in slider pixels. leftRawOffset is the selection start in pixels
    // (the left bar's right edge). rightRawOffset is the selection end (the right bar's left
    // edge). Both handle offsets are recomputed from the props on each composition.
    val rawOffset = remember { mutableStateOf(0F) }
    val leftRawOffset = remember { mutableStateOf(0F) }
    val rightRawOffset = remember { mutableStateOf(0F) }
    // The measure pass writes the left bar's measured width here. It is needed because the right
    // handle's x includes that width, while the left bar's own x does not.
    var leftThumbWidth by remember { mutableStateOf(0) }
    // The two rectangles dim the track before the start and after the end. They are written in
    // measure and read in the track's Canvas, in the track's own coordinates.
    val unSelectMaskOffset1 = remember { mutableStateOf(Offset.Zero) }
    val unSelectMaskSize1 = remember { mutableStateOf(Size.Zero) }
    val unSelectMaskOffset2 = remember { mutableStateOf(Offset.Zero) }
    val unSelectMaskSize2 = remember { mutableStateOf(Size.Zero) }
    // rawOffset is updated and onThumbOffsetChanged is notified only when the pixel offset
    // actually changes. This avoids a callback on every composition.
    val onThumbOffsetChangedState = rememberUpdatedState<(Float) -> Unit> {
        if (it != rawOffset.value) {
            rawOffset.value = it
            onThumbOffsetChanged(it)
        }
    }

    // Maps a value in valueRange to a pixel position between minPx and maxPx. For example, with
    // range 0..1 and a 50..350 px track, 0.5 maps to 200 px.
    fun scaleToOffset(minPx: Float, maxPx: Float, userValue: Float) =
        mapOffsetToValue(valueRange.start, valueRange.endInclusive, userValue, minPx, maxPx)

    // Until the first layout, both track bounds are 0, so the playhead reports 0 px. The next
    // composition, after measurement, reports the real position.
    onThumbOffsetChangedState.value.invoke(scaleToOffset(trackMinPx, trackMaxPx, coercedValue))
    // The handle pixels are re-derived from the props on every composition, which discards any
    // handle offset the caller did not echo back.
    leftRawOffset.value = scaleToOffset(trackMinPx, trackMaxPx, trimRangeStart)
    rightRawOffset.value = scaleToOffset(trackMinPx, trackMaxPx, trimRangeEnd)

    // Recreated whenever the track bounds change, so the lambda uses the current bounds. Each
    // delta moves the playhead, clamped between the left bar's left edge and the right bar's left
    // edge. The clamped pixel is then mapped back through the track bounds into valueRange.
    val draggableState = remember(trackMinPx, trackMaxPx) {
        SliderDraggableState { delta ->
            onThumbOffsetChangedState.value.invoke(
                (rawOffset.value + delta).coerceIn(thumbMinPx.value, thumbMaxPx.value)
            )
            // This reads rawOffset after the call above has updated it, so the reported value
            // follows the clamped pixel and not the raw delta. On the next composition, any value
            // that falls outside the trim range is clamped again.
            onValueChangeState.value.invoke(
                mapOffsetToValue(
                    trackMinPx, trackMaxPx, rawOffset.value,
                    valueRange.start, valueRange.endInclusive
                )
            )
        }
    }
    // Tolerance around the snap point. A handle already within it of the point does not snap again
    // on the next small delta, and a fast drag that jumps past the point still snaps once.
    val adsorptionOffset = 3.dpf
    // The left handle moves between the track start and the right bar. Its snap point is
    // adsorptionPx left of the selection end, where the selection length equals ratio times the
    // track width. Example: left bar 50 px, 300 px track, end 0.9 gives thumbMaxPx 320 and snap
    // point 170. A drag from 200 to 165 crosses it (170 < 197 and 170 ≥ 162), so the offset
    // becomes 170, haptic feedback fires, and start = (170 − 50) / 300 = 0.4.
    val leftTouchDraggableState = remember(trackMinPx, trackMaxPx) {
        SliderDraggableState { delta ->
            val newOffset = (leftRawOffset.value + delta).coerceIn(trackMinPx, thumbMaxPx.value)
            val adsorptionPoint = thumbMaxPx.value - adsorptionPx.value
            // Snap to the adsorption point when the drag crosses it
            if (adsorptionPoint > leftRawOffset.value + adsorptionOffset &&
                adsorptionPoint <= adsorptionOffset + newOffset
            ) {
                leftRawOffset.value = adsorptionPoint
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            } else if (adsorptionPoint < leftRawOffset.value - adsorptionOffset &&
                adsorptionPoint >= newOffset - adsorptionOffset
            ) {
                leftRawOffset.value = adsorptionPoint
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            } else {
                leftRawOffset.value = newOffset
            }
            // The start is mapped onto 0..1, not valueRange, and capped at the current end. The
            // end is passed through unchanged, so only the start can change here.
            val leftOffset = min(leftRawOffset.value, thumbMaxPx.value)
            val start = mapOffsetToValue(trackMinPx, trackMaxPx, leftOffset, 0F, 1F)
                .coerceIn(0F, innerTrimEnd.value)
            onTrimRangeChangedState.value.invoke(start, innerTrimEnd.value)
        }
    }
    // The right handle moves between the selection start (the left bar's right edge) and the track
    // end. Its snap point lies adsorptionPx right of the selection start. Example: left bar 50 px,
    // 300 px track, start 0.1 gives selectionStart 80 and snap point 230, so a snapped end is (230
    // − 50) / 300 = 0.6 and the length is 0.5.
    val rightTouchDraggableState = remember(trackMinPx, trackMaxPx) {
        SliderDraggableState { delta ->
            val newOffset = (rightRawOffset.value + delta)
                .coerceIn(thumbMinPx.value + leftThumbWidth, trackMaxPx)
            val selectionStart = thumbMinPx.value + leftThumbWidth
            val adsorptionPoint = adsorptionPx.value + selectionStart
            // Snap to the adsorption point when the drag crosses it
            if (adsorptionPoint > rightRawOffset.value + adsorptionOffset &&
                adsorptionPoint <= adsorptionOffset + newOffset
            ) {
                rightRawOffset.value = adsorptionPoint
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            } else if (adsorptionPoint < rightRawOffset.value - adsorptionOffset &&
                adsorptionPoint >= newOffset - adsorptionOffset
            ) {
                rightRawOffset.value = adsorptionPoint
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            } else {
                rightRawOffset.value = newOffset
            }
            // The end is mapped onto 0..1 and kept at or above the current start. The start is
            // passed through unchanged.
            val rightOffset = max(rightRawOffset.value, thumbMinPx.value)
            val end = mapOffsetToValue(trackMinPx, trackMaxPx, rightOffset, 0F, 1F)
                .coerceIn(innerTrimStart.value, 1F)
            onTrimRangeChangedState.value.invoke(innerTrimStart.value, end)
        }
    }
    // When a drag started inside the selection, both handles shift by the same delta. If either
    // hits a track bound, the other is placed one selection length away so the length is kept.
    // Example: 300 px track, length 0.5 = 150 px, left at 60 px, delta −20. The left handle clamps
    // to 50, so the right becomes 200 and the range becomes 0..0.5.
    val parentDragState = remember(trackMinPx, trackMaxPx) {
        SliderDraggableState { delta ->
            if (isFullTrimDragEnable) {
                val trimLength = innerTrimEnd.value - innerTrimStart.value
                val trimLengthPx = (trackMaxPx - trackMinPx) * trimLength
                leftRawOffset.value = (leftRawOffset.value + delta).coerceIn(trackMinPx, trackMaxPx)
                rightRawOffset.value = (rightRawOffset.value + delta).coerceIn(trackMinPx, trackMaxPx)
                // Keep the selected length when one side hits the track bounds
                if (leftRawOffset.value <= trackMinPx) {
                    rightRawOffset.value = trackMinPx + trimLengthPx
                }
                if (rightRawOffset.value >= trackMaxPx) {
                    leftRawOffset.value = trackMaxPx - trimLengthPx
                }
                val start = mapOffsetToValue(trackMinPx, trackMaxPx, leftRawOffset.value, 0F, 1F)
                    .coerceIn(0F, innerTrimEnd.value)
                val end = mapOffsetToValue(trackMinPx, trackMaxPx, rightRawOffset.value, 0F, 1F)
                    .coerceIn(innerTrimStart.value, 1F)
                onTrimRangeChangedState.value.invoke(start, end)
            }
        }
    }

    // The left handle and the whole-selection drag report true to the start and end callbacks,
    // while the right handle reports false. While a drag is running, startDragImmediately lets a
    // new touch take over without crossing touch slop first.
    val leftTouchDrag = Modifier.draggable(
        state = leftTouchDraggableState,
        orientation = Orientation.Horizontal,
        enabled = enabled,
        interactionSource = interactionSource,
        startDragImmediately = leftTouchDraggableState.isDragging,
        onDragStarted = { onTrimRangeChangedStart(true) },
        onDragStopped = { onTrimRangeChangedEnd(true) },
        reverseDirection = false
    )
    val rightTouchDrag = Modifier.draggable(
        state = rightTouchDraggableState,
        orientation = Orientation.Horizontal,
        enabled = enabled,
        interactionSource = interactionSource,
        startDragImmediately = rightTouchDraggableState.isDragging,
        onDragStarted = { onTrimRangeChangedStart(false) },
        onDragStopped = { onTrimRangeChangedEnd(false) },
        reverseDirection = false
    )
    // This drag is attached to the whole Layout. Its start position is in slider pixels and is
    // compared with the left bar's left edge and the right bar's left edge, so a press on the left
    // bar also counts as inside the selection.
    val parentDrag = Modifier.draggable(
        state = parentDragState,
        orientation = Orientation.Horizontal,
        enabled = enabled,
        interactionSource = interactionSource,
        startDragImmediately = parentDragState.isDragging,
        onDragStarted = { startedPosition ->
            onTrimRangeChangedStart(true)
            // The whole selection only moves when the drag starts inside it
            isFullTrimDragEnable = startedPosition.x > thumbMinPx.value &&
                startedPosition.x < thumbMaxPx.value
        },
        onDragStopped = {
            onTrimRangeChangedEnd(true)
            isFullTrimDragEnable = false
        },
        reverseDirection = false
    )
    // onValueChangeFinished runs only if the playhead drag state is no longer dragging when a
    // playhead gesture stops.
    val gestureEndAction = rememberUpdatedState<() -> Unit> {
        if (!draggableState.isDragging) {
            onValueChangeFinished?.invoke()
        }
    }
    // The playhead drag has no start callback. Only its stop is reported, through
    // gestureEndAction.
    val thumbDrag = Modifier.draggable(
        state = draggableState,
        orientation = Orientation.Horizontal,
        enabled = enabled,
        interactionSource = interactionSource,
        startDragImmediately = draggableState.isDragging,
        onDragStopped = { gestureEndAction.value.invoke() },
        reverseDirection = false
    )
    // The same 2 dp serves as the stroke width of the selection borders and as the track's inset
    // at the top and bottom.
    val lineWidth = 2.dp
    val verticalPaddingPx = with(LocalDensity.current) { lineWidth.toPx() }

    // Children are found by layoutId in the measure block, so each id used below must match one
    // child.
    Layout(
        content = {
            Box(
                modifier = Modifier
                    .layoutId("Track")
                    .clip(RoundedCornerShape(4.dp))
            ) {
                // The mask Canvas is drawn after the filmstrip, so the white 40 % rectangles cover
                // the frames outside the selection.
                track()
                // Dim the parts of the track outside the trim range
                Canvas(modifier = Modifier.fillMaxSize()) {
                    drawRect(
                        Color.White,
                        unSelectMaskOffset1.value,
                        unSelectMaskSize1.value,
                        alpha = 0.4F
                    )
                    drawRect(
                        Color.White,
                        unSelectMaskOffset2.value,
                        unSelectMaskSize2.value,
                        alpha = 0.4F
                    )
                }
            }
            Box(modifier = Modifier.layoutId("LeftTouchBar").then(leftTouchDrag)) {
                // The bars get drag modifiers of their own, separate from the thumb and
                // whole-slider drags.
                leftBox()
            }
            Box(modifier = Modifier.layoutId("RightTouchBar").then(rightTouchDrag)) {
                rightBox()
            }
            Box(
                modifier = Modifier
                    .layoutId("Thumb")
                    .width(10.dp)
                    .then(thumbDrag),
                contentAlignment = Alignment.Center
            ) {
                // The thumb box is 10 dp wide for touch, but it only draws a 2 dp black line at
                // its center.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(lineWidth)
                        .background(Color.Black)
                )
            }
            // Top and bottom borders of the selected range
            Canvas(
                modifier = Modifier
                    .layoutId("CanvasId")
                    .fillMaxSize()
            ) {
                // Both borders run from the left bar's right edge to the right bar's left edge.
                // They are offset by half the stroke so each line sits fully inside the slider's
                // height.
                drawLine(
                    Color.Black,
                    start = Offset(thumbMinPx.value + leftThumbWidth, verticalPaddingPx / 2.0F),
                    end = Offset(thumbMaxPx.value, verticalPaddingPx / 2.0F),
                    strokeWidth = verticalPaddingPx
                )
                drawLine(
                    Color.Black,
                    start = Offset(
                        thumbMinPx.value + leftThumbWidth,
                        size.height - verticalPaddingPx / 2.0F
                    ),
                    end = Offset(thumbMaxPx.value, size.height - verticalPaddingPx / 2.0F),
                    strokeWidth = verticalPaddingPx
                )
            }
            Box(
                modifier = Modifier
                    .layoutId("TrimLengthContent")
                    .wrapContentSize()
            ) {
                trimLengthContent()
            }
        },
        modifier = modifier
            .requiredSizeIn(minWidth = 1.dp, minHeight = 20.dp)
            .focusable(enabled, interactionSource)
            .then(parentDrag)
    ) { measurables, constraints ->
        val canvasPlaceable = measurables.first { it.layoutId == "CanvasId" }.measure(constraints)
        // The bars are measured with the slider's full constraints. Their widths decide how much
        // horizontal room is left for the track.
        val leftTouchBarPlaceable = measurables.first { it.layoutId == "LeftTouchBar" }.measure(constraints)
        val rightTouchBarPlaceable = measurables.first { it.layoutId == "RightTouchBar" }.measure(constraints)
        val thumbPlaceable = measurables.first { it.layoutId == "Thumb" }.measure(constraints)
        // For example, a 400 px slider with two 50 px bars leaves a 300 px track.
        val trackWidth = constraints.maxWidth - leftTouchBarPlaceable.width - rightTouchBarPlaceable.width
        // The track is inset by one border width at the top and at the bottom.
        val trackHeight = constraints.maxHeight - verticalPaddingPx * 2
        // The minimum constraints are 0, so the track is measured no larger than trackWidth by
        // trackHeight.
        val trackPlaceable = measurables.first { it.layoutId == "Track" }
            .measure(Constraints(0, trackWidth, 0, trackHeight.toInt()))
        // Written during measure. The border lines, the right handle clamp and the label position
        // read it.
        leftThumbWidth = leftTouchBarPlaceable.width
        val leftTouchBarWidth = leftTouchBarPlaceable.width
        // Centers the thumb on the value's pixel. Example: 300 px track, fraction 0.5, 50 px bar,
        // 30 px thumb gives 150 + 50 − 15 = 185.
        val thumbX = (trackPlaceable.width * fraction + leftTouchBarWidth.toFloat() -
            thumbPlaceable.width / 2).roundToInt()
        // Centers the track vertically, which matches the top and bottom insets.
        val trackY = (constraints.maxHeight - trackPlaceable.height) / 2
        // The left bar's left edge goes at track width × start, so its right edge falls exactly on
        // the start pixel. At start 0, the bar lies in the margin left of the track.
        val leftX = (trackPlaceable.width * trimRangeStart).roundToInt()
        // The right bar's left edge is the end pixel. At end 1, it is 50 + 300 = 350 in the
        // example, and the bar ends at the slider's 400 px edge.
        val rightX = (trackPlaceable.width * trimRangeEnd + leftTouchBarWidth.toFloat()).roundToInt()
        thumbMinPx.value = leftX.toFloat()
        thumbMaxPx.value = rightX.toFloat()
        val trimLengthPlaceable = measurables.first { it.layoutId == "TrimLengthContent" }.measure(constraints)
        trackMinPx = leftTouchBarWidth.toFloat()
        trackMaxPx = trackMinPx + trackPlaceable.width
        // The first mask starts at the track's own x = 0 and is leftX wide, which covers
        // everything before the start.
        unSelectMaskOffset1.value = Offset(trackMinPx - leftTouchBarPlaceable.width, 0F)
        unSelectMaskSize1.value = Size(leftX.toFloat(), trackHeight)
        // The second mask starts at track width × end. For example, end 0.9 on 300 px gives 270
        // px, and the mask runs the remaining 30 px.
        unSelectMaskOffset2.value = Offset((rightX - leftTouchBarPlaceable.width).toFloat(), 0F)
        unSelectMaskSize2.value = Size(
            (trackWidth - (rightX - leftTouchBarPlaceable.width)).toFloat(),
            trackHeight
        )
        // The slider takes its full maximum size, so it needs bounded width and height
        // constraints.
        layout(constraints.maxWidth, constraints.maxHeight) {
            trackPlaceable.placeRelative(leftTouchBarWidth, trackY)
            canvasPlaceable.placeRelative(0, 0)
            leftTouchBarPlaceable.placeRelative(leftX, 0)
            rightTouchBarPlaceable.placeRelative(rightX, 0)
            // The length label sits at the left edge of the selection, at the track's top.
            trimLengthPlaceable.placeRelative(leftX + leftThumbWidth, trackY)
            // The thumb is placed last, so it draws above the bars and the borders.
            thumbPlaceable.placeRelative(thumbX, 0)
        }
    }
}

/**
 * Converts millisecond positions into the slider's fractions and back, lays out the play button,
 * and overlays the playhead line and the current-time label on the slider.
 */
@Composable
fun VideoTrimView(
    modifier: Modifier,
    isPlaying: Boolean = false,
    videoCurrPos: Long = 0L,
    videoDuration: Long = 0L,
    playBtnColor: Color = AppTheme.colors.primary,
    onClickPlay: (() -> Unit)? = null,
    onSeekChange: (position: Long) -> Unit,
    trimDurationStart: Long = 0L,
    trimDurationEnd: Long = 0L,
    onTrimRangeChangedStart: (drag: Boolean) -> Unit = {},
    onTrimRangeChangedEnd: (drag: Boolean) -> Unit = {},
    onTrimRangeChanged: (startTime: Long, endTime: Long) -> Unit,
    onTrackSizeChanged: (IntSize) -> Unit,
    previewList: List<Bitmap> = arrayListOf(),
    adsorptionRatio: Float = 1F
) {
    val trackSize = remember { mutableStateOf(IntSize.Zero) }
    // Called from the filmstrip's onSizeChanged. Through rememberUpdatedState it always calls the
    // latest onTrackSizeChanged.
    val onValueChangeState = rememberUpdatedState<(IntSize) -> Unit> {
        if (it.width != trackSize.value.width || it.height != trackSize.value.height) {
            onTrackSizeChanged(it)
        }
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(18.dp))
        // The button is disabled until a positive duration is known. The icon follows isPlaying.
        IconFontButton(
            if (isPlaying) R.string.ic_all_pause else R.string.ic_all_play,
            modifier = Modifier.size(24.dp),
            color = playBtnColor,
            fontSize = 24.sp,
            isEnabled = videoDuration > 0L,
            onClick = { onClickPlay?.invoke() }
        )
        Spacer(modifier = Modifier.width(18.dp))
        // Holds the playhead pixel reported by the slider. Both the line and the time label are
        // offset by it.
        val thumbOffset = remember { mutableStateOf(0F) }
        // Each position divided by the duration gives a fraction. For example, 15000 of 60000
        // gives 0.25. With duration 0, all three fractions are 0.
        val progress = if (videoDuration == 0L) 0F else videoCurrPos.toFloat() / videoDuration
        val trimStartProgress = if (videoDuration == 0L) 0F else trimDurationStart.toFloat() / videoDuration
        val trimEndProgress = if (videoDuration == 0L) 0F else trimDurationEnd.toFloat() / videoDuration
        // If the video lasts at least an hour, the hour field is shown for every position, so the
        // label format never changes during playback.
        val showHours = TimeUnit.MILLISECONDS.toHours(videoDuration) > 0L
        // Rounds to the nearest whole second. 1499 ms shows as 1 s and 1500 ms as 2 s.
        val roundedPos = (videoCurrPos / 1000.0F).roundToLong() * 1000L
        // Splits the time into fields. For example, 3725000 ms gives 1 h, 62 − 60 = 2 min and 3725
        // − 120 − 3600 = 5 s, shown as 01:02:05.
        val hours = TimeUnit.MILLISECONDS.toHours(roundedPos)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(roundedPos) - TimeUnit.HOURS.toMinutes(hours)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(roundedPos) -
            TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(hours)
        val currFormat = if (hours <= 0L && !showHours) {
            String.format("%02d:%02d", minutes, seconds)
        } else {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
        // Holds the label's measured width, which is used to center the label on the playhead.
        val textWidth = remember { mutableStateOf(0) }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 32.dp)
        ) {
            val touchBarRadius = 4.dp
            val touchBarWidth = 19.dp
            // The slider fills this box's width, so its pixel offsets line up with the playhead
            // overlay and the label. The callbacks multiply fractions by the duration and truncate
            // with toLong. For example, 0.4 of 60000 ms gives 24000.
            VideoTrimSlider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .align(Alignment.Center),
                value = progress,
                trimRangeStart = trimStartProgress,
                trimRangeEnd = trimEndProgress,
                onSeekChange = {
                    onSeekChange((it * videoDuration).toLong())
                },
                onTrimRangeChanged =
                { trimRangeStart, trimRangeEnd ->
                    onTrimRangeChanged(
                        (trimRangeStart * videoDuration).toLong(),
                        (trimRangeEnd * videoDuration).toLong()
                    )

                },
                onTrimRangeChangedStart = onTrimRangeChangedStart,
                onTrimRangeChangedEnd = onTrimRangeChangedEnd,
                track = {
                    LazyRow(
                        modifier = Modifier
                            .fillMaxSize()
                            .onSizeChanged { onValueChangeState.value.invoke(it) },
                        userScrollEnabled = false
                    ) {
                        // With user scrolling off, bitmaps beyond the track's width are never
                        // scrolled into view.
                        items(previewList) { bitmap ->
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier.fillMaxHeight(),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                },
                leftBox = {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(touchBarWidth)
                            .clip(RoundedCornerShape(topStart = touchBarRadius, bottomStart = touchBarRadius))
                            .background(AppTheme.colors.primary),
                        contentAlignment = Alignment.Center
                    ) {
                        // The bars' icons are fixed at 5 by 10 dp and centered in the 19 dp bars.
                        Image(
                            painter = painterResource(id = R.drawable.ic_video_crop_left),
                            contentDescription = null,
                            modifier = Modifier
                                .width(5.dp)
                                .height(10.dp)
                        )
                    }
                },
                rightBox = {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(touchBarWidth)
                            .clip(RoundedCornerShape(topEnd = touchBarRadius, bottomEnd = touchBarRadius))
                            .background(AppTheme.colors.primary),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_video_crop_right),
                            contentDescription = null,
                            modifier = Modifier
                                .width(5.dp)
                                .height(10.dp)
                        )
                    }
                },
                trimLengthContent = {
                    Text(
                        "${(trimDurationEnd - trimDurationStart) / 1000}s",
                        color = AppTheme.colors.onPrimary,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                },
                onThumbOffsetChanged = {
                    thumbOffset.value = it
                },
                adsorptionRatio = adsorptionRatio
            )
            // Playhead line
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(2.dp)
                    .padding(top = 16.dp, bottom = 22.dp)
                    .offset(x = with(LocalDensity.current) { thumbOffset.value.toDp() } - 1.dp)
                    .clip(CircleShape)
                    .background(AppTheme.colors.primary)
            )
            // The label is composed after the slider and the playhead line, so it draws on top of
            // them.
            BoxWithConstraints {
                Text(
                    currFormat,
                    modifier = Modifier
                        .onSizeChanged { textWidth.value = it.width }
                        .offset(
                            x = with(LocalDensity.current) {
                                // Example: playhead at 200 px with a 60 px label starts the label
                                // at 170 px. Integer halving drops any odd pixel.
                                thumbOffset.value.toDp() - (textWidth.value / 2).toDp()
                            }
                        ),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Gives the clamped position of pos within a..b, and 0 for an empty range. For example, a = 50, b
 * = 350 and pos = 200 gives 0.5, while pos = 400 gives 1.
 */
private fun calculateFraction(a: Float, b: Float, pos: Float) =
    (if (b - a == 0f) 0f else (pos - a) / (b - a)).coerceIn(0f, 1f)

/**
 * Maps linearly from one range to another through calculateFraction, so the result never leaves
 * the target range. For example, 50..350 to 0..1 with pos 170 gives 0.4. The slider uses it in
 * both directions: values to pixels and drag pixels back to values.
 */
internal fun mapOffsetToValue(
    rangeStart: Float, rangeEnd: Float, pos: Float, targetStart: Float, targetEnd: Float
): Float = lerp(targetStart, targetEnd, calculateFraction(rangeStart, rangeEnd, pos))

/**
 * The enhance screen's trim sheet: [VideoTrimForBusiness] with the screen's names. Play toggles
 * between onPlay and onPause; the free-trial banner (shown to users who see ads) opens the
 * recommendation (subscription) page; the range snaps within the 60 s share of the video
 * (maxDurationRatio). The sheet has no close control of its own: back goes through the screen,
 * so onCancel, onDismiss and onRetry are there for the screen's other dialogs.
 */
@Composable
fun VideoCropView(
    showAd: Boolean,
    isPlaying: Boolean,
    curPlayProgress: Long,
    totalDuration: Long,
    onCancel: () -> Unit,
    onPositionChanged: (startTime: Long, endTime: Long) -> Unit,
    trimStartPos: Long,
    trimEndPos: Long,
    onPause: () -> Unit,
    onPlay: () -> Unit,
    seekTo: (Long) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    previewList: List<Bitmap>,
    onRetry: () -> Unit,
    maxDurationRatio: Float,
    onShowRecommend: () -> Unit,
    onTrimRangeChangedStart: (dragLeft: Boolean) -> Unit = {},
    onTrimRangeChangedEnd: (dragLeft: Boolean) -> Unit = {},
    onTrackSizeChanged: (IntSize) -> Unit = {}
) = VideoTrimForBusiness(
    needSubscription = showAd,
    isPlaying = isPlaying,
    videoCurrPos = curPlayProgress,
    videoDuration = totalDuration,
    onClickPlay = { if (isPlaying) onPause() else onPlay() },
    onSeekChange = seekTo,
    trimDurationStart = trimStartPos,
    trimDurationEnd = trimEndPos,
    onTrimRangeChangedStart = onTrimRangeChangedStart,
    onTrimRangeChangedEnd = onTrimRangeChangedEnd,
    onTrimRangeChanged = onPositionChanged,
    onTrimConfirm = onConfirm,
    onTrackSizeChanged = onTrackSizeChanged,
    previewList = previewList,
    onClickFreeTrial = onShowRecommend,
    adsorptionRatio = maxDurationRatio.coerceIn(0f, 1f)
)
