/*
 * Extension on NavController that opens VideoRemoveWatermarkScreen through startScreen, passing
 * the given task id as the "task_id" argument.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import com.nordadex.androidx.navigation.fragment.NavController

fun NavController.startVideoRemoveWatermarkScreen(
    taskId: String
) {
    this.startScreen(VideoRemoveWatermarkScreen) {
        arguments {
            put("task_id", taskId)
        }
    }
}
