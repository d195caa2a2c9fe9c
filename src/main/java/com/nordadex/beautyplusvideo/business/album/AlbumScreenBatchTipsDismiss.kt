/*
 * Dismisses the batch tips through the album's state holder when invoked.
 */
package com.nordadex.beautyplusvideo.business.album

internal class AlbumScreenBatchTipsDismiss(
    private val screen: AlbumScreen,
) : () -> Unit {
    override fun invoke() {
        screen.albumStateHolder.dismissBatchTips()
    }
}
