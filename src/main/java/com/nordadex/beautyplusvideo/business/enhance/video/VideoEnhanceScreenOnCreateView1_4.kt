/*
 * Play and pause toggle that reads stateHolder.isPlaying on each call.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal class VideoEnhanceScreenOnCreateView1_4(
    private val screen: VideoEnhanceScreen,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }

    private fun action() {
        // Each call flips playback once, based on the flag's value at that moment: true pauses and
        // false plays.
        if (screen.stateHolder.isPlaying) {
            screen.stateHolder.pause()
        } else {
            screen.stateHolder.play()
        }
    }
}
