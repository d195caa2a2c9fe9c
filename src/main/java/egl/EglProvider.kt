package egl

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/**
 * The engine's threads: glThread takes GL events, renderThread runs frame work, eglThread holds
 * the EGL context that the canvas' views draw with (started on first use). thread is a second
 * EglThread sharing eglThread's context, started by EglThreadStarter.
 */
class EglProvider {

    /** A started HandlerThread with a handler on its looper. */
    open class LooperThread(name: String) : HandlerThread(name) {
        val handler: Handler by lazy { Handler(looper) }

        init {
            start()
        }

        fun post(task: Runnable) {
            handler.post(task)
        }
    }

    class GlThread : LooperThread("GlThread") {
        fun queueEvent(event: Runnable) {
            post(event)
        }
    }

    class RenderThread : LooperThread("RenderThread") {
        /** async (or a call from another thread) posts the task; else it runs at once. */
        fun postWithFlag(task: Runnable, async: Boolean) {
            if (!async && Looper.myLooper() === looper) {
                task.run()
            } else {
                post(task)
            }
        }
    }

    val glThread = GlThread()

    val renderThread = RenderThread()

    val eglThread: EglThread by lazy { EglThread().apply { start() } }

    val thread = EglThread()
}
