package com.nordadex.beautyplusvideo.business.editor

import kotlinx.coroutines.flow.FlowCollector

class EditTabCollector(
    private val screen: VideoStudioScreen,
) : FlowCollector<EditorTab?> {

    override suspend fun emit(value: EditorTab?) {
        when (value) {
            // A null tab means no tab is selected, so any selected effect is also deselected.
            null -> {
                screen.updatePageVisibility()
                screen.studioStateHolder.deselectEffectWhenTabUnfold()
            }

            // Only stickers show the aux line, and only media hides the PiP.
            EditorTab.stickerTab -> {
                screen.updatePageVisibility(showAuxLine = true)
            }

            EditorTab.mediaTab -> {
                screen.updatePageVisibility(hidePip = true)
            }

            else -> {
                screen.updatePageVisibility()
            }
        }
    }
}
