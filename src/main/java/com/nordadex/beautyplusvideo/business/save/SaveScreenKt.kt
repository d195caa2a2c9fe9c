/*
 * Opens SaveScreen with the task id as the "task_id" argument and, when that screen pops back,
 * runs onShowGoogleReview only if the result asks for it.
 */
package com.nordadex.beautyplusvideo.business.save

import com.nordadex.androidx.navigation.fragment.NavController
import kotlinx.coroutines.CoroutineScope

fun NavController.startSaveScreen(
    scope: CoroutineScope,
    taskId: String,
    onShowGoogleReview: () -> Unit = {}
) {
    this.navigateScreen(SaveScreen) {
        arguments {
            put("task_id", taskId)
        }
    }.onPopBack(scope) {
        // A missing flag counts as false, so the callback is skipped.
        val jumpToGoogleReview = getBoolean("jump_to_google_review") ?: false
        if (jumpToGoogleReview) {
            onShowGoogleReview()
        }
    }
}
