/*
 * Writes each chosen facial area into a Compose state, so composables reading that state
 * recompose.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.compose.runtime.MutableState

class SelectedAreaSetter(
    private val selectedFacialAreaState: MutableState<FacialArea>
) : Function1<FacialArea, Unit> {
    override fun invoke(it: FacialArea) {
        selectedFacialAreaState.value = it
    }
}
