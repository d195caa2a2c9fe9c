/*
 * Callback that hides the recommend dialog through subscriptionStateHolder, undoing the visibility
 * set by VideoEnhanceScreenOnCreateView1_32.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal class VideoEnhanceScreenOnCreateView1_35(
    private val screen: VideoEnhanceScreen,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }

    private fun action() {
        screen.subscriptionStateHolder.setRecommendDialogVisibility(false)
    }
}
