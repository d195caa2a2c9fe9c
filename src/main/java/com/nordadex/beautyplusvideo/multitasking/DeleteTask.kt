/*
 * Deletes a task's stored record only when a queued task shares its id, else logs a lazily built
 * message.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.multitask.AbstractTask

suspend fun MultiTaskRepository.deleteTask(taskBean: AbstractTask?) {
    val task = taskQueue.find {
        it.taskId == taskBean?.taskId
    }
    if (task == null) {
        Logger.d("MultiTaskRepository", null, DeleteFailedMessage(taskBean))
        return
    }
    // Fire-and-forget on IO, so this returns before the delete finishes.
    scope.launch(Dispatchers.IO) {
        deleteEntity(taskBean)
    }
}
