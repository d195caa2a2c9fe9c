/*
 * Reads the current record list once and pushes it into the task event stream.
 */
package com.nordadex.beautyplusvideo.multitasking

import kotlinx.coroutines.flow.first

internal suspend inline fun MultiTaskRepository.loadInitialTaskEvents() {
    /**
     * 拉取数据库中现存的任务记录，发送到任务事件流
     */
    taskEvents.emit(taskDao.getAll().first())
}
