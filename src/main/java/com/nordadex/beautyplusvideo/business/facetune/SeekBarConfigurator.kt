/*
 * Sets up an XSeekBar for whichever facial area is selected. It picks that area's effect part from
 * the five passed in, copies the part's effect range onto the bar, and then sets the current
 * progress.
 */
package com.nordadex.beautyplusvideo.business.facetune

import com.nordadex.uikit.seek.XSeekBar

class SeekBarConfigurator(
    private val selectedFacialArea: FacialArea,
    private val selectedFaceEffectPart: FacialEffectPart,
    private val selectedEyesEffectPart: FacialEffectPart,
    private val selectedNoseEffectPart: FacialEffectPart,
    private val selectedEyeBrowsEffectPart: FacialEffectPart,
    private val selectedLipsEffectPart: FacialEffectPart,
    private val effectProgress: Int
) : Function1<XSeekBar, Unit> {
    override fun invoke(seekBar: XSeekBar) {
        val selectedEffectPart = when (selectedFacialArea) {
            FacialArea.FACE -> selectedFaceEffectPart
            FacialArea.EYES -> selectedEyesEffectPart
            FacialArea.NOSE -> selectedNoseEffectPart
            FacialArea.EYE_BROWS -> selectedEyeBrowsEffectPart
            FacialArea.LIPS -> selectedLipsEffectPart
        }
        seekBar.apply {
            maxProgress = selectedEffectPart.maxEffect
            minProgress = selectedEffectPart.minEffect
            // A range that goes below zero gets its center point halfway, so -100..100 is centered
            // at 0.5; a range that starts at zero or above is centered at 0.
            setCenterPointPercent(if (selectedEffectPart.minEffect < 0) 0.5f else 0f)
            setProgress(effectProgress)
        }
    }

}
