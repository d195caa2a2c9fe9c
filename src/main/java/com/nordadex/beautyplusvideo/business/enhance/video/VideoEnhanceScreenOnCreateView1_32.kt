/*
 * Callback that swaps dialogs through subscriptionStateHolder, hiding the share-to-export dialog
 * before it makes the recommend dialog visible.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal class VideoEnhanceScreenOnCreateView1_32(
    private val screen: VideoEnhanceScreen,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }

    private fun action() {
        screen.subscriptionStateHolder.setShareToExportDialogVisibility(false)
        screen.subscriptionStateHolder.setRecommendDialogVisibility(true)

    }
}
