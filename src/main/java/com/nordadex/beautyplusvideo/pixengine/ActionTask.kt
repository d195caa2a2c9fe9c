/*
 * Wraps a Kotlin lambda as a Runnable so it can be posted to a thread queue.
 */
package com.nordadex.beautyplusvideo.pixengine

class ActionTask(val action: () -> Unit): Runnable {
    override fun run() {
        action()
    }
}
