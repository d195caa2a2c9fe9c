/*
 * Draws the FunctionItem at a lazy-list index from the effect part stored there, and reports
 * clicks on it together with the page's area.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.nordadex.beautyplusvideo.composable.FunctionItem

class FacialAreaPageItemContent(
    private val items: List<FacialEffectPart>,
    private val selectedEffectPart: FacialEffectPart?,
    private val onClickFacialEffectPart: (FacialArea, FacialEffectPart) -> Unit,
    private val facialArea: FacialArea,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val facePart = items[index]
        // A null selectedEffectPart selects no item; remember keeps one click lambda across
        // recompositions until the callback, area or part changes.
        FunctionItem(iconFont = facePart.iconFont,
            nameId = facePart.nameId,
            isSelected = (facePart == selectedEffectPart),
            onClick = remember(onClickFacialEffectPart, facialArea, facePart) {
                { onClickFacialEffectPart(facialArea, facePart) }
            })
    }
}
