/*
 * Builds a log message reporting a task's failure, reading its task id when invoked.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase

internal class TaskFailureLogMessage(private val task: MultiTaskBase) : () -> String {
    override fun invoke(): String {
        return "Failure ${task.taskId}"
    }

}
