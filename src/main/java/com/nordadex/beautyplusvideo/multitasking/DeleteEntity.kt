/*
 * Maps a task to its stored entity and deletes that row; null input does nothing.
 */
package com.nordadex.beautyplusvideo.multitasking

import app.multitask.AbstractTask

internal suspend fun MultiTaskRepository.deleteEntity(taskBean: AbstractTask?) {
    taskBean?.let {
        val taskEntity = taskFactory.toEntity(taskBean)
        taskDao.delete(taskEntity)
    }
}
