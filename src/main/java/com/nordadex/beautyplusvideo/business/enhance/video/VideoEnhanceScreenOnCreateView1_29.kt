/*
 * Zero-argument callback that calls cancelVideoTrim on the screen's stateHolder when invoked and
 * keeps no state of its own.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.runtime.State

internal class VideoEnhanceScreenOnCreateView1_29(
    private val screen: VideoEnhanceScreen,
    private val isAiRepairEditDelegate: State<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }

    /**
     * Calls enhance with AI-repair parameters only while isAiRepairEditDelegate holds true,
     * otherwise with null, and with true as the second argument in both cases.
     */
    private fun action() {
        // The State is read when the callback runs, so the branch follows its current value rather
        // than its value at construction.
        screen.stateHolder.enhance(
            if (isAiRepairEditDelegate.value) {
                screen.aiRepairStateHolder.buildEnhanceParams()
            } else {
                null
            },
            true
        )
    }
}
