package egl

/**
 * GL lifecycle callbacks of a view's renderer: onSurfaceCreated runs on the EGL thread once its
 * context is current, onRelease when that thread quits (EglThread.cleanupHooks).
 */
interface PlayerListenerHub {
    fun onSurfaceCreated()

    fun onRelease()
}
