/*
 * Submits the selected media for the target route, opens the multi-task screen, then clears the
 * selection and leaves batch mode, in that order.
 */
package com.nordadex.beautyplusvideo.business.album

internal class AddToTaskJob(private val screen: AlbumScreen) {
    suspend operator fun invoke() {
        screen.albumStateHolder.submitSelectedMedia(screen.targetRouteArg)
        screen.toMultiTaskScreen()
        screen.albumStateHolder.clearCurrentSelectedList()
        screen.albumStateHolder.setBatchAddMode(false)
    }
}
