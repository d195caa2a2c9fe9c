/*
 * Called with two load flags. Only when both are true does it either start playback, for a project
 * built from a formula, or switch to edit mode.
 */
package com.nordadex.beautyplusvideo.business.editor

class PlaybackStartHandler(
    private val screen: VideoStudioScreen,
) {

    suspend operator fun invoke(isLoadSuccess: Boolean, formulaLoaded: Boolean) {
        if (isLoadSuccess && formulaLoaded) {
            if (screen.studioStateHolder.initFromFormula) {
                screen.studioStateHolder.play()
            } else {
                screen.studioStateHolder.setEditMode(true)
            }
        }
    }
}
