package com.nordadex.beautyplusvideo.business.album

private class HideShareDialogAction(private val screen: AlbumScreen) : () -> Unit {

    override operator fun invoke() {
        subscriptionState(screen).setShareToExportDialogVisibility(false)
    }
}
