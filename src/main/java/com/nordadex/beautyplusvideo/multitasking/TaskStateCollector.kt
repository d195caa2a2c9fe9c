/*
 * Applies each result a task's state flow emits to that task and the repository. Failure and
 * Success set a final state, persist it with updateTask, then call refreshTasks; URL and
 * message-id results store a value in the task cache and persist it without a refresh. Progress
 * stays in memory and refreshes only that task's UI item. Cache and state writes go through the
 * nullable extra, so without it they do nothing.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.multitask.TaskCache

class TaskStateCollector(private val task: MultiTaskBase, private val repository: MultiTaskRepository) :
    FlowCollector<TaskResult> {
    override suspend fun emit(value: TaskResult) {
        when (value) {
            is TaskResult.Failure -> {
                // Failure replaces the cache with a fresh TaskCache before marking the task
                // failed.
                task.extra?.taskCache = TaskCache()
                task.extra?.state = MultiTaskState.FAILED
                Logger.d("MultiTaskRepository") { "TaskResult.Failure $task" }
                repository.updateTask(task.extra)
                repository.refreshTasks()
            }
            is TaskResult.Success -> {
                // The task only counts as completed when its output passes the check
                val outputPath = task.extra?.mediaMsg?.downloadPath
                // A missing download path counts as not completed, as does a path whose file is
                // absent.
                val completed = if (outputPath != null) {
                    java.io.File(outputPath).exists()
                } else {
                    false
                }
                if (completed) {
                    task.extra?.state = MultiTaskState.SUCCESS
                    val taskBean = task.extra
                    if (taskBean != null) {
                        // Logs an analytics event carrying the task id, only for verified
                        // successes.
                        androidx.compose.ui.text.input.AnalyticsGetter.get().logEvent("videocrop_confirm") { taskBean.taskId }
                    }
                    Logger.d("MultiTaskRepository") { "TaskResult.Success $task" }
                } else {
                    // An unverified success is handled like a failure: fresh cache and FAILED
                    // state.
                    task.extra?.taskCache = TaskCache()
                    task.extra?.state = MultiTaskState.FAILED
                    Logger.d("MultiTaskRepository") { "TaskResult.Success but hardCheckTaskCompleted failed $task" }
                }
                repository.updateTask(task.extra)
                repository.refreshTasks()
            }
            is TaskResult.UrlResult -> {
                task.extra?.taskCache?.uploadUrl = (value as TaskResult.UrlResult).url
                Logger.d("MultiTaskRepository") { "TaskResult.UrlResult $task" }
                repository.updateTask(task.extra)
            }
            is TaskResult.Progress -> {
                task.progress = value.progress
                Logger.d("MultiTaskRepository") { "TaskResult.Progress $task" }
                val taskId = task.taskId
                // Progress is not persisted; the id is captured and the single-item refresh runs
                // on the main dispatcher without the emit waiting for it.
                repository.scope.launch(Dispatchers.Main) { repository.flushTask(taskId) }
            }
            is TaskResult.Url2 -> {
                task.extra?.taskCache?.downloadUrl = (value as TaskResult.Url2).url
                Logger.d("MultiTaskRepository") { "TaskResult.Url2 $task" }
                repository.updateTask(task.extra)
            }
            is TaskResult.MessageId -> {
                task.extra?.taskCache?.pollingMsgId = value.msgId
                Logger.d("MultiTaskRepository") { "TaskResult.MessageId $task" }
                repository.updateTask(task.extra)
            }
            is TaskResult.Pending -> {
                // Pending only logs; other result types fall through to the empty branch.
                Logger.d("MultiTaskRepository") { "TaskResult.Pending $task" }
            }
            else -> {}
        }
    }
}
