/*
 * Writes a task's entity form back through the DAO; a null task writes nothing.
 */
package com.nordadex.beautyplusvideo.multitasking

import app.multitask.AbstractTask

internal suspend inline fun MultiTaskRepository.persistUpdatedTask(taskBean: AbstractTask?) {
    taskBean?.let {
        taskDao.update(taskFactory.toEntity(taskBean))
    }
}
