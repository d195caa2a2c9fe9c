/*
 * Back action for the album: in batch mode it clears the selection and leaves batch mode,
 * otherwise it navigates up.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.compose.runtime.State

internal class AlbumScreenBatchCancel(
    private val screen: AlbumScreen,
    private val isBatchAddMode: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (isBatchAddMode.value) {
            screen.albumStateHolder.clearCurrentSelectedList()
            screen.albumStateHolder.setBatchAddMode(false)
        } else {
            screen.navController.navigateUp()
        }
    }
}
