/*
 * Opens MultiTaskScreen through a NavController, running the caller's options builder and then
 * putting the task type's name, or null when no type is given, under "task_type".
 */
package com.nordadex.beautyplusvideo.business.task

import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.androidx.navigation.fragment.screen.ScreenNavOptionsBuilder
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType
import arguments.ArgumentsBuilder

fun NavController.startMultiTaskScreen(type: MultiTaskType?, builder: (ScreenNavOptionsBuilder.() -> Unit)) {
    startScreen(MultiTaskScreen) {
        builder()
        arguments {
            put("task_type", type?.name)
        }
    }
}

@JvmOverloads
fun NavController.startMultiTaskScreen(type: MultiTaskType?) {
    // Passes a no-op builder, so callers that need no custom navigation options can omit the
    // lambda.
    startMultiTaskScreen(type) {}
}
