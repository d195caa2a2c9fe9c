/*
 * Gives the fixed debug text logged each time autoRunTask starts checking the queue.
 */
package com.nordadex.beautyplusvideo.multitasking

internal object AutoRunTaskStartMessage : () -> String {
    override fun invoke(): String {
        return "try autoRunTask"
    }
}
