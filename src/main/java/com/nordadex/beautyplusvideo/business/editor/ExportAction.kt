/*
 * Chooses what the export button does from four Compose state flags, read on each tap.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.compose.runtime.State

internal class ExportAction(
    private val screen: VideoStudioScreen,
    private val isFree: State<Boolean>,
    private val isSubscriber: State<Boolean>,
    private val shareToExportResult: State<Boolean>,
    private val isShareToExportDialogShowed: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Free content, subscribers or a true share-to-export result export at once. Otherwise,
        // once the share dialog has been shown, the tap opens the subscription screen; if it has
        // not been shown yet, the tap shows it.
        if (isFree.value ||
            isSubscriber.value ||
            shareToExportResult.value
        ) {
            screen.studioStateHolder.export(screen)
        } else if (isShareToExportDialogShowed.value) {
            screen.startSubscriptionScreen()
        } else {
            screen.subscriptionStateHolder.setShareToExportDialogVisibility(
                isVisible = true
            )
        }
    }
}
