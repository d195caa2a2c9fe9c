/*
 * Starts eglProvider.thread, sharing eglThread's EGL context once that core exists.
 */
package egl

class EglThreadStarter(val eglProvider: EglProvider) : Runnable {
    override fun run() {
        eglProvider.thread.sharedContext = eglProvider.eglThread.eglCore?.context
        eglProvider.thread.start()
    }
}
