package com.nordadex.beautyplusvideo.business.enhance.video

internal class VideoEnhanceScreenOnCreateView1_28(
    private val screen: VideoEnhanceScreen,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }

    private fun action() {
        // Only cancels the trim; no navigation or dialog change happens here.
        screen.stateHolder.cancelVideoTrim()
    }
}
