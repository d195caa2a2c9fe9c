package com.nordadex.beautyplusvideo.business.enhance.video

internal class VideoEnhanceScreenOnCreateView1_31(
    private val screen: VideoEnhanceScreen,
) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
        // false calls navController.e() directly; true calls setShowUnSaveDialog instead.
        if (!it) {
            screen.navController.e()
        } else {
            screen.stateHolder.setShowUnSaveDialog()
        }
    }
}
