/*
 * Callback that writes the given SelectedState into stateHolder.selectedState.value, replacing the
 * previous value, with the same body as VideoEnhanceScreenOnCreateView1_9.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.composable.SelectedState

internal class VideoEnhanceScreenOnCreateView1_7(
    private val screen: VideoEnhanceScreen,
) : Function1<SelectedState, Unit> {

    override fun invoke(it: SelectedState) {
        screen.stateHolder.selectedState.value = it
    }
}
