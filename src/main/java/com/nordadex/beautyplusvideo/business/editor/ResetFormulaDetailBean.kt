/*
 * Swaps in a new formula detail as the current works, copying each page's clip and each
 * placement's effect from the previous works at the same indices. It then collects used entities,
 * passes the old works to resetPlacementMedia, applies default effects, checks effect start times
 * and checks selection, in that order.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean

internal suspend fun VideoStudioStateHolder.resetFormulaDetailBean(
    formulaDetailBean: FormulaDetailBean?,
) {

    if (formulaDetailBean == null) return

    // The old works are kept so they can still be read after the swap.
    val tempWorks = works
    works = formulaDetailBean

    // carry clips and placement effects over from the previous works, matched by index
    formulaDetailBean.pages?.forEachIndexed { index, page ->
        page.clip = tempWorks?.pages?.getOrNull(index)?.clip

        // If the old page has fewer placements, the extra new placements get a null effect.
        page.placement?.forEachIndexed { placementIndex, placement ->
            placement.effect =
                tempWorks?.pages?.getOrNull(index)?.placement?.getOrNull(placementIndex)?.effect
        }
    }

    collectUsedEntity()

    resetPlacementMedia(tempWorks)

    applyAllDefaultEffects()

    checkEffectStartTime(_inEditMode.value)

    checkSelected()
}
