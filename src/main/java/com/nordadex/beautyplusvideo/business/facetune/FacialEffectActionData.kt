/*
 * Pairs an area and one of its parts with the effect data held for that part.
 */
package com.nordadex.beautyplusvideo.business.facetune

data class FacialEffectActionData(
    val area: FacialArea,
    val part: FacialEffectPart,
    val effectData: FacialEffectData,
)
