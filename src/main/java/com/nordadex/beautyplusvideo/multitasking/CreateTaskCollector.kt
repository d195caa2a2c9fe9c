/*
 * Feeds each result a task's state flow emits into a TaskStateCollector, suspending until the flow
 * ends.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase

internal suspend fun MultiTaskRepository.collectTaskState(newTask: MultiTaskBase?) {
    newTask ?: return
    val stateFlow = newTask.stateFlow ?: return
    val collector = TaskStateCollector(newTask, this)
    stateFlow.collect(collector)
}
