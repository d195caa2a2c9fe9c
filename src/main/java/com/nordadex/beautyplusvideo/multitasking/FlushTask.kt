/*
 * Refreshes one task's UI item in place within the published task list.
 */
package com.nordadex.beautyplusvideo.multitasking

internal suspend fun MultiTaskRepository.flushTask(taskId: String) {
    val task = taskQueue.find { it.taskId == taskId } ?: return
    // Tasks without extra data are never shown, so there is nothing to refresh.
    if (task.extra == null) {
        return
    }
    val uiTask = toTaskItem(task) ?: return
    val tempList = tasksState.value.toMutableList()
    val index = tempList.indexOfFirst { it.taskId == taskId }
    // Only existing entries are swapped: with items [a, b] and id b, index 1 is replaced and a new
    // list is published; an unlisted id changes nothing.
    if (index != -1) {
        tempList[index] = uiTask
        tasksState.value = tempList
    }
}
