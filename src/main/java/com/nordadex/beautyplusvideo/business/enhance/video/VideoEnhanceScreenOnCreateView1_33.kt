/*
 * Callback that hides the share-to-export dialog through subscriptionStateHolder. Unlike
 * VideoEnhanceScreenOnCreateView1_32, it does not open the recommend dialog.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal class VideoEnhanceScreenOnCreateView1_33(
    private val screen: VideoEnhanceScreen,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }

    private fun action() {
        screen.subscriptionStateHolder.setShareToExportDialogVisibility(false)
    }
}
