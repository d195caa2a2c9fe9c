/*
 * Builds the debug text for a task picked by autoRunTask, naming its task id when invoked.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase

internal class AutoRunTaskMessage(private val task: MultiTaskBase) : () -> String {
    override fun invoke(): String {
        return "autoRunTask ${task.taskId}"
    }

}
