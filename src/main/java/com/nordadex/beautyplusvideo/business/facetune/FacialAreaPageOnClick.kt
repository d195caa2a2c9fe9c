/*
 * Zero-argument callback that forwards its fixed facial area and effect part to the stored click
 * handler.
 */
package com.nordadex.beautyplusvideo.business.facetune

private class FacialAreaPageOnClick(
    private val onClickFacialEffectPart: (FacialArea, FacialEffectPart) -> Unit,
    private val facialArea: FacialArea,
    private val effectPart: FacialEffectPart,
) : Function0<Unit> {
    override fun invoke() {
        onClickFacialEffectPart(facialArea, effectPart)
    }
}
