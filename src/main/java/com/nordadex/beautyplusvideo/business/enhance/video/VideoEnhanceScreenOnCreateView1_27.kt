package com.nordadex.beautyplusvideo.business.enhance.video

internal class VideoEnhanceScreenOnCreateView1_27(
    private val screen: VideoEnhanceScreen,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }

    private fun action() {
        // Detecting state is reset before the screen is left.
        screen.aiRepairStateHolder.setDetectingState(false)
        screen.navController.navigateUp()
    }
}
