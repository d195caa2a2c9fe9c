/*
 * Callback that passes a Long position to stateHolder.seekTo unchanged, with no range check here.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal class VideoEnhanceScreenOnCreateView1_5(
    private val screen: VideoEnhanceScreen,
) : Function1<Long, Unit> {

    override fun invoke(it: Long) {
        screen.stateHolder.seekTo(it)
    }
}
