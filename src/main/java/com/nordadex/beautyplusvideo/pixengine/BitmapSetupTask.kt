/*
 * On the render thread, builds a frame from the bitmap and routes its output to the optional
 * callback. It then processes the frame once and stores it as the environment's current frame.
 */
package com.nordadex.beautyplusvideo.pixengine

import android.graphics.Bitmap
import com.nordadex.pixrendercore.PEContext
import com.nordadex.pixrendercore.PEFrame

class BitmapSetupTask(
    private val environment: PEEnvironment,
    private val context: PEContext,
    private val bitmap: Bitmap,
    private val callback: ((Int, Int, Int) -> Unit)?
): Runnable {

    override fun run() {
        val frame = PEFrame(context)
        frame.setupWithImageData(bitmap)
        // The callback is registered before process() runs, so this first pass can report its
        // output; a null callback drops it.
        frame.setFrameOutputCallback { width, height, texId ->
            callback?.invoke(width, height, texId)
        }
        frame.process()
        environment.frame = frame
    }
}
