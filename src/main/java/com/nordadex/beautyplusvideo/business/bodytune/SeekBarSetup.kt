/*
 * Sets the seek bar's range from the selected body tune. LegLength gets 0 to 50 with the center
 * point at 0, and every other value gets -100 to 100 centered at 0.5. The stored progress is
 * applied last, after the range and center.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import com.nordadex.uikit.seek.XSeekBar

class SeekBarSetup(private val selectedState:BodyTuneEnum,private val tuneButtonProgress:Int):Function1<XSeekBar,Unit> {
    override fun invoke(seekBar: XSeekBar) {
        seekBar.maxProgress = if (selectedState == BodyTuneEnum.LegLength) 50 else  100
        seekBar.minProgress = if (selectedState == BodyTuneEnum.LegLength) 0 else -100
        seekBar.setCenterPointPercent(if (selectedState == BodyTuneEnum.LegLength) 0f else 0.5f)
        seekBar.setProgress(tuneButtonProgress)
    }
}
