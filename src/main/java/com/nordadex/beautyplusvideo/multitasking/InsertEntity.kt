/*
 * Maps a task to its stored entity and inserts that row; null input does nothing.
 */
package com.nordadex.beautyplusvideo.multitasking

import app.multitask.AbstractTask

internal suspend fun MultiTaskRepository.insertEntity(taskBean: AbstractTask?) {
    taskBean?.let {
        val taskEntity = taskFactory.toEntity(taskBean)
        taskDao.insert(taskEntity)
    }
}
