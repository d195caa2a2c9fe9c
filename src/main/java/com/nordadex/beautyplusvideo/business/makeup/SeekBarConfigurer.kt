/*
 * Copies a progress range and starting value onto an existing XSeekBar.
 */
package com.nordadex.beautyplusvideo.business.makeup

import android.util.Range

import com.nordadex.uikit.seek.XSeekBar

import kotlin.Unit

internal class SeekBarConfigurer(
    private val progressRange: Range<Int>,
    val currentProgress: Int
) : (XSeekBar) -> Unit {
    override fun invoke(seekBar: XSeekBar) {
        seekBar.apply {
            maxProgress = progressRange.upper
            minProgress = progressRange.lower
            setCenterPointPercent(0f)
            // Progress is set last, once the new bounds are in place.
            setProgress(currentProgress)
        }
    }
}
