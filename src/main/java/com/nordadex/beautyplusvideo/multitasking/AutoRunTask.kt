/*
 * Starts waiting tasks from taskQueue so that at most five are PROGRESSING, running each one on
 * the IO dispatcher with the repository's scope.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MultiTaskRepository.autoRunTask() {
    Logger.debug("MultiTaskRepository",messageBlock = AutoRunTaskStartMessage)
    val isRunningTasks = taskQueue.filter { it.extra?.state == MultiTaskState.PROGRESSING }
    // at most this many tasks run at the same time
    val MAX_PARALLEL = 5
    if (isRunningTasks.size >= MAX_PARALLEL) {
        return
    }
    // If 3 tasks are progressing, 2 slots remain and the first 2 waiting tasks in queue order are
    // taken.
    val availableSlots = MAX_PARALLEL - isRunningTasks.size
    val waitingTasks = taskQueue.filter { it.extra?.state == MultiTaskState.WAITING }.take(availableSlots)
    for (task in waitingTasks) {
        // The state is set before execute, so a later call already counts this task as running.
        task.extra?.state = MultiTaskState.PROGRESSING
        Logger.debug("MultiTaskRepository",messageBlock = AutoRunTaskMessage(task))
        withContext(Dispatchers.IO) {
            task.execute(scope)
        }
    }
}
