/*
 * Callback that stores the given SelectedState in stateHolder.selectedState.value, overwriting the
 * old value, with the same body as VideoEnhanceScreenOnCreateView1_7.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.composable.SelectedState

internal class VideoEnhanceScreenOnCreateView1_9(
    private val screen: VideoEnhanceScreen,
) : Function1<SelectedState, Unit> {

    override fun invoke(it: SelectedState) {
        screen.stateHolder.selectedState.value = it
    }
}
