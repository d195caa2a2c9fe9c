/*
 * Persists a task only when a task with the same id is already queued; otherwise it logs a debug
 * line and returns.
 */
package com.nordadex.beautyplusvideo.multitasking

import androidx.compose.ui.draw.LoggerProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.multitask.AbstractTask

internal suspend inline fun MultiTaskRepository.insertTask(taskBean: AbstractTask?) {
    // 队列中找不到对应任务时只记录日志
    if (taskQueue.firstOrNull { it.taskId == taskBean?.taskId } == null) {
        LoggerProvider.getLogger().debug("MultiTaskRepository") { insertFailedMessage(taskBean) }
        return
    }

    // Launched on IO, so the call returns before the write finishes.
    scope.launch(Dispatchers.IO) {
        persistTask(taskBean)
    }
}
