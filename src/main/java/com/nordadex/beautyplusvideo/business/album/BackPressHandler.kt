/*
 * Unwinds one in-screen state per back press. An open bucket list closes first, and only when it
 * is closed does batch mode end with its selection cleared; otherwise nothing happens.
 */
package com.nordadex.beautyplusvideo.business.album

internal class BackPressHandler(private val screen: AlbumScreen) : () -> Unit {

    override operator fun invoke() {
        if (screen.albumStateHolder.isBucketListVisible.value) {
            screen.albumStateHolder.setBucketListVisible(false)
        } else if (screen.albumStateHolder.isBatchAddMode.value) {
            screen.albumStateHolder.clearCurrentSelectedList()
            screen.albumStateHolder.setBatchAddMode(false)
        }
    }
}
