/*
 * Saves a changed task in the background, but only when a queued task shares its id; otherwise it
 * logs a debug line and returns.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.multitask.AbstractTask

internal suspend inline fun MultiTaskRepository.updateTask(taskBean: AbstractTask?) {
    if (taskQueue.firstOrNull { it.taskId == taskBean?.taskId } == null) {
        Logger.debug("MultiTaskRepository") { updateFailedMessage(taskBean) }
        return
    }

    // The write runs on IO after this function has returned.
    scope.launch(Dispatchers.IO) {
        persistUpdatedTask(taskBean)
    }
}
