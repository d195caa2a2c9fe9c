/*
 * Builds and styles the XSeekBar: colours, thumb indicator and a thumb part, then a
 * SeekBarProgressListener. That listener writes the thumb x into thumbOffset, the state
 * SelectedProgressLabel reads to place its text, and passes set progress to onProgressChanged.
 */
package com.nordadex.beautyplusvideo.business.makeup

import android.content.Context

import androidx.compose.runtime.MutableState

import com.nordadex.uikit.dpf
import com.nordadex.uikit.seek.XSeekBar
import com.nordadex.uikit.seek.XSeekThumbPart

import kotlin.Unit

internal class ProgressSeekBarFactory(
    val seekBarBgColor: Int,
    val seekBarProgressColor: Int,
    private val thumbOffset: MutableState<Float>,
    private val onProgressChanged: (Int) -> Unit
) : (Context) -> XSeekBar {
    override fun invoke(context: Context): XSeekBar {
        return XSeekBar(context).apply {
            setEnableStroke(false)
            setEnableThumbIndicator(true)
            setMBackgroundColor(seekBarBgColor)
            setProgressColor(seekBarProgressColor)

            // Indicator paint shares the progress colour, and the thumb radius is 8F.dpf.
            val thumbPart = XSeekThumbPart(this).apply {
                thumbRadius = 8F.dpf
                thumbIndicatorPaint.color = seekBarProgressColor
            }

            drawParts.add(thumbPart)

            // The listener writes into the same thumbOffset state this factory was given.
            addOnProgressChangeListener(
                SeekBarProgressListener(
                    this@ProgressSeekBarFactory.thumbOffset,
                    onProgressChanged
                )
            )
        }
    }
}
