/*
 * Runs one of four actions chosen by key2, casting key1 to the type that action needs. 0 and 1
 * call into a Toolbar and a TextInputServiceAndroid, 2 delivers a finished LottieTask result to
 * its listeners, and any other value renders and swaps every window surface of an EglThread. A
 * mismatched key1 fails with ClassCastException.
 */
package androidx.appcompat.widget

import android.opengl.EGL14
import android.util.Log
import androidx.compose.ui.text.input.TextInputServiceAndroid
import b3.c_2
import com.airbnb.lottie.LottieTask
import egl.EglThread

class TaskRunnable(@JvmField val key1: Any, @JvmField val key2: Int) : Runnable {

    override fun run() {
        when (key2) {
            0 -> (key1 as Toolbar).c()
            1 -> TextInputServiceAndroid.g(key1 as TextInputServiceAndroid)
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val task = key1 as LottieTask<Any>
                val result = task.d
                // Listeners run only once a result exists; when it has no value, result.b goes to
                // the failure listeners.
                if (result != null) {
                    val value = result.a
                    if (value != null) {
                        synchronized(task) {
                            // Iterates a copy made under the task's lock, so listeners that add or
                            // remove listeners do not disturb the loop; callbacks still run while
                            // holding the lock.
                            for (listener in ArrayList(task.a)) {
                                listener.onResult(value)
                            }
                        }
                    } else {
                        val exception = result.b
                        synchronized(task) {
                            val listeners = ArrayList(task.b)
                            if (listeners.isEmpty()) {
                                c_2.d("Lottie encountered an error but no failure listener was added:", exception)
                            } else {
                                for (listener in listeners) {
                                    listener.onResult(exception)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val thread = key1 as EglThread
                synchronized(thread.surfaceLock) {
                    for (windowSurface in thread.windowSurfaces) {
                        // Switches the current surface only when it differs, avoiding repeated
                        // makeCurrent calls.
                        if (thread.currentWindowSurface != windowSurface) {
                            windowSurface.makeCurrent()
                            thread.currentWindowSurface = windowSurface
                        }
                        val renderRequest = windowSurface.renderRequest
                        if (renderRequest != null) {
                            val renderer = renderRequest.renderer
                            renderer?.render(renderRequest.width, renderRequest.height)
                        }
                        val eglCore = windowSurface.eglCore!!
                        // A failed swap is only logged, and the loop moves on to the next surface.
                        if (!EGL14.eglSwapBuffers(eglCore.display, windowSurface.surface)) {
                            Log.d(windowSurface.tag, "WARNING: swapBuffers() failed")
                        }
                    }
                    // Cleared while still holding surfaceLock, after the loop over all surfaces.
                    thread.swapPending = false
                }
            }
        }
    }

}
