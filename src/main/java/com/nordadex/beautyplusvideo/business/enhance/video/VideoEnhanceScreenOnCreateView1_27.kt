package com.nordadex.beautyplusvideo.business.enhance.video

internal class VideoEnhanceScreenOnCreateView1_27(
    private val screen: VideoEnhanceScreen,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }

    private fun action() {
        // Detecting state is reset before navController.e() is called.
        screen.aiRepairStateHolder.setDetectingState(false)
        screen.navController.e()
    }
}
