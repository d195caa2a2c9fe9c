/*
 * Zero-argument callback that calls cancelEnhanceLoading on the screen's stateHolder, the same
 * single call VideoEnhanceScreenOnCreateView1_25 makes.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal class VideoEnhanceScreenOnCreateView1_30(
    private val screen: VideoEnhanceScreen,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }

    private fun action() {
        screen.stateHolder.cancelEnhanceLoading()
    }
}
