/*
 * Compose preview that hosts faceTuneScreenView with state held only inside this function. Each
 * facial area keeps its own remembered selected effect part, seeded with a default for that area.
 * Area clicks and part clicks write back into these states, and because their values are read in
 * the call below, each write recomposes the screen with the new selection. Effect changes copy the
 * reported progress into a single progress value that every area shares.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.nordadex.beautyplusvideo.composable.ToolBar
import com.nordadex.beautyplusvideo.composable.ToolBarType

@Composable
@Preview
private fun FaceTuneView_DarkPreview(){
    // Every FacialArea entry becomes an area page, in declaration order.
    val types = FacialArea.values()
    val initialArea = FacialArea.FACE
    // The start page comes from the same area that seeds the selection, so the page and the
    // selected area agree at first display.
    val initialIndex = initialArea.index()
    val selectedFacialArea = remember { mutableStateOf(initialArea) }
    // Keeping a separate state per area means switching areas keeps each area's earlier part
    // choice.
    val selectedFaceEffectPart = remember {
        mutableStateOf(FacialEffectPart.FACE_SLIM)
    }
    val selectedEyesEffectPart = remember {
        mutableStateOf(FacialEffectPart.EYES_SIZE)
    }
    val selectedNoseEffectPart = remember {
        mutableStateOf(FacialEffectPart.NOSE_SIZE)
    }
    val selectedEyeBrowsEffectPart = remember {
        mutableStateOf(FacialEffectPart.BROWS_HEIGHT)
    }
    val selectedLipsEffectPart = remember {
        mutableStateOf(FacialEffectPart.LIPS_SIZE)
    }

    // Progress starts at 0 and only changes through onEffectChange.
    val effectProgress = remember { mutableStateOf(0) }
    // Passed as a lambda so faceTuneScreenView composes the toolbar itself, as its render content.
    val toolbar: @Composable () -> Unit = { ToolBar(type = ToolBarType.BOTH) }

    faceTuneScreenView(
        toolBarType = ToolBarType.BOTH,
        facialAreas = types.toList(),
        initialAreaPageIndex = initialIndex,
        selectedFacialArea = selectedFacialArea.value,
        selectedFaceEffectPart = selectedFaceEffectPart.value,
        selectedEyesEffectPart = selectedEyesEffectPart.value,
        selectedNoseEffectPart = selectedNoseEffectPart.value,
        selectedEyeBrowsEffectPart = selectedEyeBrowsEffectPart.value,
        selectedLipsEffectPart = selectedLipsEffectPart.value,
        effectProgress = effectProgress.value,
        onClickFacialArea = { selectedFacialArea.value = it },
        onClickFacialEffectPart = { area, part ->
            if (part != null) {
                // Null parts are dropped, and an area without a branch here reaches the empty
                // else, so its click changes nothing.
                when (area) {
                    FacialArea.FACE -> {
                        selectedFaceEffectPart.value = part
                    }

                    FacialArea.EYES -> {
                        selectedEyesEffectPart.value = part
                    }

                    FacialArea.NOSE -> {
                        selectedNoseEffectPart.value = part
                    }

                    FacialArea.EYE_BROWS -> {
                        selectedEyeBrowsEffectPart.value = part
                    }

                    FacialArea.LIPS -> {
                        selectedLipsEffectPart.value = part
                    }

                    else -> {

                    }
                }
            }
        },
        onEffectChange = { progressInfo ->
            effectProgress.value = progressInfo.progress
        },
        renderContent = toolbar
    )
}
