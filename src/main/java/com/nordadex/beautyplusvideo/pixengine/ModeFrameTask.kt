/*
 * Processes either the environment's current frame, read at run time rather than at construction,
 * or the given frame; a null frame does nothing.
 */
package com.nordadex.beautyplusvideo.pixengine

import com.nordadex.pixrendercore.PEFrame

class ModeFrameTask(
    private val useModeFrame: Boolean,
    private val mode: BaseEffectMode,
    private val frame: PEFrame?,
) : Runnable {

    override fun run() {
        if (useModeFrame) {
            mode.peEnvironment.frame?.process()
        } else {
            frame?.process()
        }
    }
}
