/*
 * Opens MakeupScreen from a NavController, passing the task id under the "task_id" argument key.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.nordadex.androidx.navigation.fragment.NavController

fun NavController.startMakeupScreen(taskId: String) {
    startScreen(MakeupScreen) {
        arguments {
            put("task_id", taskId)
        }
    }
}
