package com.nordadex.beautyplusvideo.business.bodytune

import com.nordadex.androidx.navigation.fragment.NavController

/**
 * taskId goes under the "task_id" key, which the screen must read back.
 */
fun NavController.startBodyTuneScreen(taskId: String) {
    startScreen(BodyTuneScreen) {
        arguments {
            put("task_id", taskId)
        }
    }
}
