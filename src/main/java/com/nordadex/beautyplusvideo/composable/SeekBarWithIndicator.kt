/*
 * Wraps a custom seek bar view for Compose and shows a text label above it that follows the thumb.
 * SeekBarWithIndicator keeps the measured label width and the latest thumb offset as remembered
 * state. SeekBar builds the view, turns its drag events into ProgressInfo values for
 * onEffectChange, and reports each new thumb offset back. That offset updates the state, which
 * recomposes the label at a new horizontal position. Parameters reach the view only in factory, so
 * they take effect when the view is first created.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.beautyplusvideo.basic.TrackingStatus
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.seek.XSeekBar
import com.nordadex.uikit.seek.XSeekThumbPart

@Composable
fun SeekBar(
    onEffectChange: (ProgressInfo) -> Unit,
    seekBarBgColor: Color,
    seekBarProgressColor: Color,
    minProgress: Int = 0,
    maxProgress: Int = 100,
    centerPointProgress: Int = 0,
    currentProgress: Int = 0,
    onThumbOffsetChanged: (Float) -> Unit,
    defaultPositions: ArrayList<Int>?
) {
    // The view is created once in factory and the update block is empty, so later changes to
    // colors, range, currentProgress or defaultPositions are not pushed into an existing XSeekBar.
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp),
        factory = { context ->
            XSeekBar(context).apply {
                setEnableStroke(false)
                setEnableThumbIndicator(true)
                setMBackgroundColor(seekBarBgColor.toArgb())
                setProgressColor(seekBarProgressColor.toArgb())

                // The thumb is a separate draw part and must be added to drawParts to be drawn,
                // with its indicator paint using the same color as the progress fill.
                val thumbPart = XSeekThumbPart(this).apply {
                    thumbRadius = getDpf(8f)
                    thumbIndicatorPaint.color = seekBarProgressColor.toArgb()
                }
                drawParts.add(thumbPart)
                // Each callback reports differently. Drag changes send a TRACKING ProgressInfo
                // plus the offset, and start sends START_TRACKING with fromUser forced to true.
                // Stop sends STOP_TRACKING but no offset, and a position change moves the label
                // without calling onEffectChange.
                addOnProgressChangeListener(object : XSeekBar.OnProgressChangeListener {
                    override fun onProgressChange(
                        progress: Int,
                        offset: Float,
                        fromUser: Boolean
                    ) {
                        onEffectChange(
                            ProgressInfo(
                                progress = progress,
                                fromUser = fromUser,
                                trackingStatus = TrackingStatus.TRACKING
                            )
                        )
                        onThumbOffsetChanged(offset)
                    }

                    override fun onStartTracking(progress: Int, offset: Float) {
                        onEffectChange(
                            ProgressInfo(
                                progress = progress,
                                fromUser = true,
                                trackingStatus = TrackingStatus.START_TRACKING
                            )
                        )
                    }

                    override fun onStopTracking(
                        progress: Int,
                        offset: Float,
                        fromUser: Boolean
                    ) {
                        onEffectChange(
                            ProgressInfo(
                                progress = progress,
                                fromUser = fromUser,
                                trackingStatus = TrackingStatus.STOP_TRACKING
                            )
                        )
                    }

                    override fun onPositionChange(
                        progress: Int,
                        offset: Float,
                        fromUser: Boolean
                    ) {
                        onThumbOffsetChanged(offset)
                    }
                })
                // The range and any default positions are set before setProgress(currentProgress)
                // runs.
                this.maxProgress = maxProgress
                this.minProgress = minProgress
                // A null list leaves defaultPositionPart untouched, while a non-null list is
                // passed through as given.
                defaultPositions?.let {
                    defaultPositionPart.setDefaultPositions(
                        it
                    )
                }
                setProgress(currentProgress)
            }
        },

        update = {

        })
}

@Composable
fun SeekBarWithIndicator(
    onEffectChange: (ProgressInfo) -> Unit,
    seekBarBgColor: Color = AppTheme.colors.trackBackground,
    seekBarProgressColor: Color = AppTheme.colors.accent,
    minProgress: Int = 0,
    maxProgress: Int = 100,
    centerPointProgress: Int = 0,
    currentProgress: Int = 0,
    indicatorTextContent: String = currentProgress.toString(),
    defaultPositions: ArrayList<Int>? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Both values are in pixels: textWidth comes from onSizeChanged, and thumbOffset is the
        // view's offset. Both are converted to dp with toDp for the label's offset.
        var textWidth by remember {
            mutableStateOf(0)
        }
        // Starts at 0, so the label sits at the left edge until the seek bar first reports an
        // offset through onThumbOffsetChanged.
        var thumbOffset by remember {
            mutableStateOf(0f)
        }

        BoxWithConstraints {
            val density = LocalDensity.current
            Text(
                text = indicatorTextContent,
                modifier = Modifier
                    .onSizeChanged {
                        // Until the first measure textWidth is 0, so the label is not yet shifted
                        // left by half its width.
                        textWidth = it.width
                    }
                    // Center the indicator text above the thumb
                    .offset(
                        with(density) { (thumbOffset.toDp() - (textWidth / 2).toDp()) },
                        0.dp
                    ),
                color = AppTheme.colors.accent,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }

        // The bar sits below the label in the 44 dp column. Its thumb callback writes thumbOffset,
        // which recomposes the Text above with the new offset.
        SeekBar(
            onEffectChange = onEffectChange,
            seekBarBgColor = seekBarBgColor,
            seekBarProgressColor = seekBarProgressColor,
            minProgress = minProgress,
            maxProgress = maxProgress,
            centerPointProgress = centerPointProgress,
            currentProgress = currentProgress,
            onThumbOffsetChanged = { offset ->
                thumbOffset = offset
            },
            defaultPositions = defaultPositions
        )
    }
}
