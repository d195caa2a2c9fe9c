/*
 * Opens FaceTuneScreen from a NavController and passes the task id as the "task_id" argument.
 */
package com.nordadex.beautyplusvideo.business.facetune

import com.nordadex.androidx.navigation.fragment.NavController

fun NavController.startFaceTuneScreen(
    taskId: String
) {
    startScreen(FaceTuneScreen) {
        arguments { put("task_id", taskId) }
    }
}
