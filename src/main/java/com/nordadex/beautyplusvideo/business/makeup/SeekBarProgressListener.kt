/*
 * Bridges XSeekBar callbacks to Compose: progress and position changes update thumbOffset, only
 * position changes report progress through onProgressChanged, and tracking start and stop are
 * ignored.
 */
package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.runtime.MutableState

import com.nordadex.uikit.seek.XSeekBar

import kotlin.Unit

class SeekBarProgressListener(
    private val thumbOffset: MutableState<Float>,
    private val onProgressChanged: (Int) -> Unit
) : XSeekBar.OnProgressChangeListener {
    override fun onStartTracking(progress: Int, x: Float) {

    }

    /**
     * Only moves the label; progress is not reported from here.
     */
    override fun onProgressChange(progress: Int, x: Float, isPercent: Boolean) {
        thumbOffset.value = x
    }

    override fun onStopTracking(progress: Int, x: Float, isPercent: Boolean) {

    }

    override fun onPositionChange(progress: Int, x: Float, isPercent: Boolean) {
        onProgressChanged(progress)
        thumbOffset.value = x
    }
}
