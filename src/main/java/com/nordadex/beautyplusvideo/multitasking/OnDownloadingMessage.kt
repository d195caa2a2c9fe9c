/*
 * Builds a log message for a task's download step, reading its task id when invoked.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.nordadex.beautyplusvideo.multitasking.task.MultiTaskBase

internal class OnDownloadingMessage(private val task: MultiTaskBase,) : () -> String {
    override fun invoke(): String {
        return "OnDownloading ${task.taskId}"
    }

}
