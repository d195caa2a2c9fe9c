/*
 * Turns a batch of stored task records into live tasks on the repository. Each record is either
 * deleted for age or rebuilt and added, and the task list is refreshed once after the whole batch.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.data.database.entity.multitask.MultiTaskEntity
import com.nordadex.beautyplusvideo.utils.DateUtils
import com.nordadex.beautyplusvideo.utils.GsonUtils
import kotlinx.coroutines.flow.FlowCollector
import app.multitask.EnhanceTask2

class EntityCollector(private val repository: MultiTaskRepository) : FlowCollector<List<MultiTaskEntity>> {

    /**
     * Runs inside the repository scope, so taskDao, addTask, createTask and refreshTasks resolve
     * against it.
     */
    override suspend fun emit(value: List<MultiTaskEntity>) = repository.run {
        value.forEach { taskBean ->
            /**
             * 超过1周的记录删除
             */
            if (DateUtils.dayFromToday(taskBean.addTime) >= 7) {
                taskDao.delete(taskBean)
                // Skips only this record; the loop goes on with the next one.
                return@forEach
            }

            // 按任务类型把数据库记录还原为任务数据，未知类型为 null
            val bean = when (taskBean.taskType) {
                MultiTaskType.ENHANCE -> EnhanceTask2().apply {
                    mediaMsg = taskBean.mediaMsg
                    addTime = taskBean.addTime
                    // A task cut off while running is queued again (nothing runs it after a restart)
                    state = if (taskBean.state == MultiTaskState.PROGRESSING) MultiTaskState.WAITING else taskBean.state
                    taskId = taskBean.taskId
                    taskCache = taskBean.taskCache
                    taskExtra = taskBean.taskExtra
                    params = GsonUtils.fromJsonNoException(
                        taskBean.requestParamsJson,
                        EnhanceTask2.EnhanceParams::class.java
                    )
                }
                else -> null
            }

            // A record of unknown type still reaches addTask, as null.
            addTask(bean?.let { createTask(it) })
        }
        // Called once per emitted list, after every record is handled.
        refreshTasks()
    }
}
