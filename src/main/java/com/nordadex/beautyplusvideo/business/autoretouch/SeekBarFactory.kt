/*
 * Builds the retouch XSeekBar from a Context as a 0–100 bar with the centre point at 0%, coloured
 * from the two Compose colours converted to ARGB ints. It adds a thumb part whose indicator uses
 * the progress colour. It then attaches a SeekProgressListener that shares startTracking,
 * onEffectChange and thumbOffset with the caller, so user drags become ProgressInfo events and
 * thumb positions.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.seek.XSeekBar
import com.nordadex.uikit.seek.XSeekThumbPart

import kotlin.Pair
import kotlin.jvm.internal.Ref

internal class SeekBarFactory(
    private val retouchEffectData: RetouchEffectData,
    private val showPageStatus: Pair<RetouchEffect?, Boolean>,
    private val xsbBgColor: Color,
    private val xsbProgressColor: Color,
    private val startTracking: Ref.ObjectRef<Boolean?>,
    private val onEffectChange: ((ProgressInfo) -> Unit)?,
    private val thumbOffset: MutableState<Float>
) : (Context) -> XSeekBar {


    override fun invoke(context: Context): XSeekBar {
        return XSeekBar(context).apply seekBar@{
            maxProgress = 100
            minProgress = 0
            setCenterPointPercent(0f)
            // The start value is read once for the effect in showPageStatus.first; later changes
            // are pushed by SeekBarProgressUpdater.
            setProgress(retouchEffectData.getValue(showPageStatus.first))
            setEnableStroke(false)
            setEnableThumbIndicator(true)
            setMBackgroundColor(xsbBgColor.toArgb())
            setProgressColor(xsbProgressColor.toArgb())
            val part = XSeekThumbPart(this@seekBar).apply {
                // Thumb radius is 8f passed through getDpf.
                thumbRadius = 8f.getDpf()
                thumbIndicatorPaint.color = xsbProgressColor.toArgb()
            }
            drawParts.add(part)
            // The listener holds the caller's own startTracking reference and thumbOffset state,
            // so the tracking phase and the thumb position stay visible to whoever created this
            // factory.
            addOnProgressChangeListener(
                SeekProgressListener(
                    startTracking, onEffectChange, this@SeekBarFactory.thumbOffset
                )
            )
        }
    }
}
