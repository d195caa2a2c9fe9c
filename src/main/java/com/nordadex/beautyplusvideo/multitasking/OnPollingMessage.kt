/*
 * Builds a log message for a task's polling step, reading its task id when invoked.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase

internal class OnPollingMessage(private val task: MultiTaskBase,) : () -> String {
    override fun invoke(): String {
        return "OnPolling ${task.taskId}"
    }

}
