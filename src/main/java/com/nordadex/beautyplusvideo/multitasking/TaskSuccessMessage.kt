/*
 * Builds a log message reporting a task's success, reading its task id when invoked.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase

internal class TaskSuccessMessage(private val task: MultiTaskBase) : () -> String {
    override fun invoke(): String {
        return "Success ${task.taskId}"
    }

}
