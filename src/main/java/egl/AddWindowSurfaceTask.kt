package egl

class AddWindowSurfaceTask(
    val thread: EglThread,
    val renderSurface: RenderSurface
) : Runnable {
    override fun run() {
        // Runs on the EGL thread once eglCore is set. The new surface is only listed here, under
        // surfaceLock as removeWindowSurface changes the list, and is not made current.
        val windowSurface = WindowSurface(thread.eglCore!!, renderSurface)
        synchronized(thread.surfaceLock) { thread.windowSurfaces.add(windowSurface) }
    }
}
