package task

import egl.EglThread
import egl.PlayerListenerHub

/**
 * Run on the EGL thread: type 1 (created) calls hub.onSurfaceCreated() and lists the hub for
 * onRelease when the thread quits; any other type releases it now.
 */
class LifecycleTask(val thread: EglThread, val hub: PlayerListenerHub, val type: Int) : Runnable {
    override fun run() {
        if (type == 1) {
            hub.onSurfaceCreated()
            thread.cleanupHooks.add(hub)
        } else {
            thread.cleanupHooks.remove(hub)
            hub.onRelease()
        }
    }
}
