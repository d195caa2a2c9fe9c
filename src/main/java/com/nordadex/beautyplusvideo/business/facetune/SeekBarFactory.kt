/*
 * Builds the XSeekBar view from a Context, styles it with the given background and progress
 * colors, and hooks its progress events to the effect callback and the thumb offset state. Each
 * call makes a new bar with its own listener, so every created bar reports into the same callback
 * and state.
 */
package com.nordadex.beautyplusvideo.business.facetune

import android.content.Context
import androidx.compose.runtime.MutableState
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.uikit.dpf
import com.nordadex.uikit.seek.XSeekBar
import com.nordadex.uikit.seek.XSeekThumbPart

class SeekBarFactory(
    val seekBarBgColor: Int,
    val seekBarProgressColor: Int,
    val onEffectChange: (ProgressInfo) -> Unit,
    val thumbOffset: MutableState<Float>
) : Function1<Context, XSeekBar> {
    override fun invoke(context: Context): XSeekBar {
        return XSeekBar(context).apply {
            setEnableStroke(false)
            setEnableThumbIndicator(true)
            setMBackgroundColor(seekBarBgColor)
            setProgressColor(seekBarProgressColor)
            // Adds an 8 dp thumb to the bar's draw parts, with its indicator paint using the
            // progress color so it matches the filled track.
            XSeekThumbPart(this).apply {
                thumbRadius = 8f.dpf
                thumbIndicatorPaint.color = seekBarProgressColor
            }.also {
                drawParts.add(it)
            }
            // The listener writes the thumb position that EffectProgressText reads to place its
            // label.
            addOnProgressChangeListener(
                listener = SeekBarProgressListener(
                    onEffectChange,
                    this@SeekBarFactory.thumbOffset
                )
            )
        }
    }


}
