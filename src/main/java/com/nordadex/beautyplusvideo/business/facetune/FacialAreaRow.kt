/*
 * Fills a lazy row with one tab per facial area, marking the selected area and passing each tab
 * click to the supplied callback.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.compose.foundation.lazy.LazyListScope

class FacialAreaRow(
    private val facialAreas: List<FacialArea>,
    private val selectedFacialArea: FacialArea,
    private val onClickFacialArea: (FacialArea) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope) {
        // One item per list entry; an empty list yields an empty row.
        lazyRow.items(facialAreas.size) { index ->
            facialAreaTab(
                facialArea = facialAreas[index],
                selectedFacialArea = selectedFacialArea,
                onClickTab = { facialArea -> onClickFacialArea(facialArea) }
            )
        }
    }
}
