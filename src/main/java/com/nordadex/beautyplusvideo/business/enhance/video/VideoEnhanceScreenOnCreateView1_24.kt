/*
 * Zero-argument callback whose invoke runs one private action, calling analyseHintImpression on
 * the screen's stateHolder.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal class VideoEnhanceScreenOnCreateView1_24(
    private val screen: VideoEnhanceScreen,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }

    private fun action() {
        screen.stateHolder.analyseHintImpression()
    }
}
