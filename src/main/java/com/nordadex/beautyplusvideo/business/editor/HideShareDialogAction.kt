/*
 * Hides the share-to-export dialog by clearing its visibility flag in the subscription state
 * holder.
 */
package com.nordadex.beautyplusvideo.business.editor

internal class HideShareDialogAction(
    private val screen: VideoStudioScreen,
) : () -> Unit {
    override fun invoke() {
        screen.subscriptionStateHolder.setShareToExportDialogVisibility(
            isVisible = false
        )
    }
}
