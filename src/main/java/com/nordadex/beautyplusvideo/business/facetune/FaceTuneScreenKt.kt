package com.nordadex.beautyplusvideo.business.facetune

import com.nordadex.androidx.navigation.fragment.NavController

fun NavController.startFaceTuneScreen(
    taskId: String
) {
    startScreen(FaceTuneScreen.DESCRIPTOR) {
        // The key "task_id" must match the key the screen reads back.
        arguments { putString("task_id", taskId) }
    }
}
