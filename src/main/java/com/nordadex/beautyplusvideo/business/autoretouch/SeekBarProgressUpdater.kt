/*
 * Re-applies the stored value for the effect in showPageStatus.first to an existing seek bar,
 * keeping it in step with retouchEffectData.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import com.nordadex.uikit.seek.XSeekBar

import kotlin.Pair

internal class SeekBarProgressUpdater(
    private val retouchEffectData: RetouchEffectData,
    private val showPageStatus: Pair<RetouchEffect?, Boolean>
) : (XSeekBar) -> Unit {

    override fun invoke(seekBar: XSeekBar) {
        seekBar.setProgress(retouchEffectData.getValue(showPageStatus.first))
    }
}
