/*
 * Builds a log message reporting that a task started, reading its task id when invoked.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase

internal class TaskStartMessage(private val task: MultiTaskBase) : () -> String {
    override fun invoke(): String {
        return "Start ${task.taskId}"
    }
}
