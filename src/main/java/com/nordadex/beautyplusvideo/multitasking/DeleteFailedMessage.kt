/*
 * Builds a log message naming a task's id on demand, for lazy logging.
 */
package com.nordadex.beautyplusvideo.multitasking

import app.multitask.AbstractTask

class DeleteFailedMessage(private val taskBean: AbstractTask?) : () -> String {
    override fun invoke(): String = "insert failed ${taskBean?.taskId}"
}
