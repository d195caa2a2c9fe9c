/*
 * Renders the pager page for one facial area. The page index picks the area from the list, and the
 * area picks which of the five stored effect parts is shown as selected. Clicks go straight to the
 * shared callback with both area and part.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

class FacialEffectPagerContent(
    private val facialAreas: List<FacialArea>,
    private val selectedFaceEffectPart: FacialEffectPart,
    private val selectedEyesEffectPart: FacialEffectPart,
    private val selectedNoseEffectPart: FacialEffectPart,
    private val selectedEyeBrowsEffectPart: FacialEffectPart,
    private val selectedLipsEffectPart: FacialEffectPart,
    private val onClickFacialEffectPart: (FacialArea, FacialEffectPart) -> Unit
) {

    @Composable
    operator fun invoke(pagerScope: PagerScope, index: Int) {
        // The index must lie within facialAreas, or the list lookup throws.
        val facialArea = facialAreas[index]

        facialAreaPage(
            facialArea = facialArea,
            selectedFacialEffectPart = when (facialArea) {
                FacialArea.FACE -> selectedFaceEffectPart
                FacialArea.EYES -> selectedEyesEffectPart
                FacialArea.NOSE -> selectedNoseEffectPart
                FacialArea.EYE_BROWS -> selectedEyeBrowsEffectPart
                FacialArea.LIPS -> selectedLipsEffectPart
            },
            onClickFacialEffectPart = onClickFacialEffectPart
        )
    }
}
