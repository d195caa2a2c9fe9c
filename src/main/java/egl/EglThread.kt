package egl

import android.opengl.EGL14
import android.opengl.EGLContext
import android.os.Handler
import android.os.Looper
import android.os.Process
import java.util.LinkedList

/**
 * 使用单独线程来创建上下文
 */
class EglThread : Thread("EglThread") {

    val cleanupHooks: LinkedList<PlayerListenerHub> = LinkedList()

    @Volatile
    var eglCore: EglCore? = null

    @Volatile
    var looper: Looper? = null

    @Volatile
    var handler: Handler? = null

    @Volatile
    var renderScheduled = false

    @Volatile
    var drainScheduled = false

    /**
     * Added to under queueLock while handler is null, and handler is set under the same lock, so
     * nothing is added once run() drains it. It holds tasks given before the handler exists, and
     * run() runs them once before the loop starts.
     */
    var pendingTasks: LinkedList<Runnable> = LinkedList()

    val queuedTasks: LinkedList<Runnable> = LinkedList()
    val drainingTasks: LinkedList<Runnable> = LinkedList()
    val queueLock = Any()
    val surfaceLock = Any()

    var placeholderSurface: PbufferSurface? = null
    var currentWindowSurface: WindowSurface? = null
    var windowSurfaces: LinkedList<WindowSurface> = LinkedList()

    var sharedContext: EGLContext? = null

    fun addWindowSurface(renderSurface: RenderSurface) {
        postTask(AddWindowSurfaceTask(this, renderSurface))
    }

    fun runOnThread(task: Runnable) {
        val targetHandler = handler
        if (targetHandler == null) {
            // Parked only if the handler is still unset, so run() cannot have drained the list yet.
            synchronized(queueLock) { if (handler == null) pendingTasks.add(task) else runOnThread(task) }
        } else if (Thread.currentThread() === this) {
            task.run()
        } else {
            synchronized(queueLock) {
                queuedTasks.add(task)
                if (!drainScheduled && handler != null) {
                    handler!!.post(PendingTaskRunner(this))
                }
                drainScheduled = true
            }
        }
    }

    fun releaseSurface(surface: EglSurfaceBase?, makeNextCurrent: Boolean) {
        // A replacement is chosen only when the released surface is the current one.
        if (currentWindowSurface === surface) {
            currentWindowSurface = null
            if (makeNextCurrent) {
                // Make the next window surface current, or fall back to the placeholder surface.
                val next: WindowSurface? =
                    synchronized(surfaceLock) { windowSurfaces.firstOrNull { it != currentWindowSurface } }

                next?.makeCurrent()

                if (next == null && placeholderSurface != null) {
                    placeholderSurface!!.makeCurrent()
                }

                currentWindowSurface = next
            }
        }
        if (surface != null) { // destroy surface
            EGL14.eglDestroySurface(surface.eglCore!!.display, surface.eglSurface)
            // Resetting to EGL_NO_SURFACE lets createWindowSurface accept a new surface on the
            // same object.
            surface.eglSurface = EGL14.EGL_NO_SURFACE
        }
    }

    fun removeWindowSurface(renderSurface: RenderSurface) {
        // The list changes under surfaceLock. The EGL release and onSurfaceDestroyed run later on
        // the EGL thread, and not at all if handler is null.
        synchronized(surfaceLock) {
            val windowSurface = windowSurfaces.firstOrNull { it.renderSurface == renderSurface }
            if (windowSurface != null) {
                windowSurfaces.remove(windowSurface)
                handler?.post {
                    releaseSurface(windowSurface, true)
                    windowSurface.renderSurface?.renderer?.onSurfaceDestroyed()
                }
            }
        }
    }

    /**
     * 用于给 egl 线程投递 [Runnable]
     */
    fun postTask(task: Runnable? = null, force: Boolean = false) {
        // Until the looper exists, tasks are parked and no render post is made.
        if (handler == null) {
            if (task != null) {
                runOnThread(task)
            }
        } else {
            task?.let {
                runOnThread {
                    it.run()
                }
            }
            // A pending render post is not duplicated unless force is set.
            if (!renderScheduled || force) {
                renderScheduled = true
                handler?.post(DrawFramesTask(this))
            }
        }
    }

    override fun run() {
        // Must precede Handler creation on this thread.
        Looper.prepare()

        // Create an EGL context
        val core = EglCore(sharedContext, 2)

        // Create a pixelbuffer surface and make it current
        placeholderSurface = PbufferSurface(core).apply {
            // The 1x1 pbuffer is made current so the context is usable before any window surface
            // exists.
            makeCurrent()
        }
        eglCore = core

        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
        looper = Looper.myLooper()
        if (looper != null) {
            synchronized(queueLock) { handler = Handler(looper!!) }
        }

        // handler is already set, so tasks posted from here take the direct or queued path.
        for (pendingTask in pendingTasks) {
            pendingTask.run()
        }
        pendingTasks.clear()

        // Blocks until the looper quits. Teardown below then runs on this same thread.
        Looper.loop()

        releaseSurface(placeholderSurface, false)
        for (windowSurface in windowSurfaces) {
            releaseSurface(windowSurface, false)
        }
        windowSurfaces.clear()

        // free hook when quit
        for (clean in cleanupHooks) {
            clean.onRelease()
        }
        cleanupHooks.clear()
        // Released last, after every surface is destroyed and all hooks have run.
        eglCore?.release()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
