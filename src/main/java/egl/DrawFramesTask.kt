package egl

import android.opengl.EGL14
import android.util.Log

/**
 * The render post of EglThread.postTask: draws every window surface with its renderer and swaps
 * it. Same steps as the EglThread branch (key 3) of androidx.appcompat.widget.TaskRunnable, which
 * stays out of the build for its other branches.
 */
class DrawFramesTask(val thread: EglThread) : Runnable {
    override fun run() {
        synchronized(thread.surfaceLock) {
            for (windowSurface in thread.windowSurfaces) {
                if (thread.currentWindowSurface != windowSurface) {
                    windowSurface.makeCurrent()
                    thread.currentWindowSurface = windowSurface
                }
                val renderSurface = windowSurface.renderSurface
                renderSurface?.renderer?.onDrawFrame(renderSurface.width, renderSurface.height)
                val eglCore = windowSurface.eglCore!!
                if (!EGL14.eglSwapBuffers(eglCore.display, windowSurface.eglSurface)) {
                    Log.d(windowSurface.TAG, "WARNING: swapBuffers() failed")
                }
            }
            thread.renderScheduled = false
        }
    }
}
