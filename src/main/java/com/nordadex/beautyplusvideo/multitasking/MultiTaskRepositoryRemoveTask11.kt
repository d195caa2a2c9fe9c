/*
 * Drops the given task from the in-memory queue; stored records are untouched here.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase

internal suspend inline fun MultiTaskRepository.removeTaskFromQueue(task: MultiTaskBase) {
    taskQueue.remove(task)
}
