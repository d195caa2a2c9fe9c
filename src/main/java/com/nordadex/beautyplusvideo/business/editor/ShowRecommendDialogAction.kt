/*
 * Swaps dialogs by hiding the share-to-export dialog before showing the recommend dialog, so the
 * two are not left visible together.
 */
package com.nordadex.beautyplusvideo.business.editor

internal class ShowRecommendDialogAction(
    private val screen: VideoStudioScreen,
) : () -> Unit {
    override fun invoke() {
        screen.subscriptionStateHolder.setShareToExportDialogVisibility(
            isVisible = false
        )
        screen.subscriptionStateHolder.setRecommendDialogVisibility(
            isVisible = true
        )
    }
}
