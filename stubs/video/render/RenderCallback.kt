// Stand-in for the engine's offscreen frame callback (render.RenderCallback of the native video SDK): gets one
// rendered frame with its time.
package render

import android.graphics.Bitmap

interface RenderCallback {
    fun onFrame(frameTime: Long, bitmap: Bitmap?)
}
