/*
 * Switches the album's state holder into batch-add mode when invoked.
 */
package com.nordadex.beautyplusvideo.business.album

internal class AlbumScreenBatchStart(
    private val screen: AlbumScreen,
) : () -> Unit {
    override fun invoke() {
        screen.albumStateHolder.setBatchAddMode(true)
    }
}
