/*
 * Replaces the share-to-export dialog with the recommend dialog, hiding the share dialog before
 * showing the recommend dialog.
 */
package com.nordadex.beautyplusvideo.business.album

internal class ShowRecommendDialogAction(private val screen: AlbumScreen) : () -> Unit {

    override operator fun invoke() {
        screen.subscriptionStateHolder.setShareToExportDialogVisibility(false)
        screen.subscriptionStateHolder.setRecommendDialogVisibility(true)
    }
}
