/*
 * Callback that hands the current task to the background and opens the multi-task screen. It calls
 * analyticsAddToTask first, then addCurrentTaskToBackground, and then navigates.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.business.task.startMultiTaskScreen
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType

internal class VideoEnhanceScreenOnCreateView1_26(
    private val screen: VideoEnhanceScreen,
) : Function0<Unit> {

    override fun invoke() {
        action()
    }

    private fun action() {
        screen.stateHolder.analyticsAddToTask()
        screen.stateHolder.addCurrentTaskToBackground()
        // Navigation comes last, after the task has been added, and it passes
        // MultiTaskType.ENHANCE and StartMultiTaskOptions.
        screen.navController.startMultiTaskScreen(
            MultiTaskType.ENHANCE,
            StartMultiTaskOptions
        )
    }
}
