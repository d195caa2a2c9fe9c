/*
 * Rebuilds the whole UI list from the queue, dropping tasks that map to null.
 */
package com.nordadex.beautyplusvideo.multitasking

suspend fun MultiTaskRepository.flushFullList() {
    val uiList = taskQueue.mapNotNull { task -> task.toTaskItem() }
    tasksState.value = uiList
}
