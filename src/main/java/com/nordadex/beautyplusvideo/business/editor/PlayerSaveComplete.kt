/*
 * After a completed save, restores canvas size, rebuilds the timeline, then signals export.
 */
package com.nordadex.beautyplusvideo.business.editor

internal suspend fun VideoStudioStateHolder.onPlayerSaveComplete() {
    garsaRioHelper.resetCanvasSize()
    buildGarsaRioTimeline(true)
    onExported()
}
