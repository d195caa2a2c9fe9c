/*
 * Boolean callback that either navigates up or asks the state holder for the unsaved dialog, and
 * never does both in one call.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal class VideoEnhanceScreenOnCreateView1_31(
    private val screen: VideoEnhanceScreen,
) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
        // false leaves the screen; true calls setShowUnSaveDialog instead.
        if (!it) {
            screen.navController.navigateUp()
        } else {
            screen.stateHolder.setShowUnSaveDialog()
        }
    }
}
