/*
 * Builds a log message with a task's id and its progress, both read at the moment it is invoked.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase

internal class OnProgressMessage(private val task: MultiTaskBase,) : () -> String {
    override fun invoke(): String {
        return "OnProgress ${task.taskId}  ${task.progress}"
    }

}
