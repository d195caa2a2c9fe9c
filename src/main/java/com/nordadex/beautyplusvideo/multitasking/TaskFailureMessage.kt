/*
 * Builds the failure text for a task, reading its task id when invoked.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase

internal class TaskFailureMessage(private val task: MultiTaskBase) : () -> String {
    override fun invoke(): String {
        return "Failure ${task.taskId}"
    }

}
