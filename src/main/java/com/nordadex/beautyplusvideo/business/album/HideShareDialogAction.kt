/*
 * Hides the share-to-export dialog through the subscription state holder.
 */
package com.nordadex.beautyplusvideo.business.album

private class HideShareDialogAction(private val screen: AlbumScreen) : () -> Unit {

    override operator fun invoke() {
        screen.subscriptionStateHolder.setShareToExportDialogVisibility(false)
    }
}
