/*
 * Turns each emitted editor tab into a page visibility update. The sticker and media tabs each
 * turn on one extra page, and every other tab, including null, calls updatePageVisibility with no
 * flags.
 */
package com.nordadex.beautyplusvideo.business.editor

import kotlinx.coroutines.flow.FlowCollector

class EditTabCollector(
    private val screen: VideoStudioScreen,
) : FlowCollector<EditorTab?> {

    override suspend fun emit(value: EditorTab?) {
        when (value) {
            // Null means no tab is selected. Besides resetting page visibility, the effect is
            // deselected here.
            null -> {
                screen.updatePageVisibility()
                screen.studioStateHolder.deselectEffectWhenTabUnfold()
            }

            // The sticker tab shows the sticker page and the media tab the album page.
            EditorTab.stickerTab -> {
                screen.updatePageVisibility(showStickerPage = true)
            }

            EditorTab.mediaTab -> {
                screen.updatePageVisibility(showAlbumPage = true)
            }

            else -> {
                screen.updatePageVisibility()
            }
        }
    }
}
