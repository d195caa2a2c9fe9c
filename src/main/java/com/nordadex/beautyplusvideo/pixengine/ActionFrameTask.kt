/*
 * Runs a given action, then processes the optional frame if one exists.
 */
package com.nordadex.beautyplusvideo.pixengine

import com.nordadex.pixrendercore.PEFrame

class ActionFrameTask(
    private val action: () -> Unit,
    private val frame: PEFrame?,
): Runnable {

    override fun run() {
        action()
        frame?.process()
    }
}
