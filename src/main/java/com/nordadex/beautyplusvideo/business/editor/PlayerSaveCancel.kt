/*
 * After a cancelled save, restores canvas size and rebuilds the timeline.
 */
package com.nordadex.beautyplusvideo.business.editor

internal suspend fun VideoStudioStateHolder.onPlayerSaveCancel() {
    garsaRioHelper.resetCanvasSize()
    buildGarsaRioTimeline(true)
}
