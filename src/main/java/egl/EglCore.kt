/*
 * Sets up EGL on construction: it gets the default display, initializes it, picks an RGBA8888
 * GLES2 config and creates a context, throwing at the first failure. checkEglError turns a pending
 * EGL error into an exception, and release undoes the setup and resets the fields.
 */
package egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay

/**
 * EGL display, config and context of one thread. flags is the GLES client version asked for.
 */
class EglCore(sharedContext: EGLContext?, flags: Int) {
    /**
     * EGL_NO_DISPLAY here is the marker release checks before tearing anything down.
     */
    var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
    var config: EGLConfig? = null
    var context: EGLContext = EGL14.EGL_NO_CONTEXT

    init {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (display === EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("unable to get EGL14 display")
        }
        // eglInitialize writes the major version to index 0 and the minor to index 1.
        val version = IntArray(2)
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            // Reset before throwing so that a later release skips the teardown.
            display = EGL14.EGL_NO_DISPLAY
            throw RuntimeException("unable to initialize EGL14")
        }
        val attribs = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        // Asks for at most one config; a count of 0 means nothing matched the attributes.
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw RuntimeException("unable to find an EGLConfig")
        }
        config = configs[0]
        // The client version comes from flags, so 2 gives an OpenGL ES 2 context.
        val contextAttribs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, flags, EGL14.EGL_NONE)
        context = EGL14.eglCreateContext(
            display, config, sharedContext ?: EGL14.EGL_NO_CONTEXT, contextAttribs, 0
        )
        // A failed eglCreateContext sets the EGL error, which this call turns into an exception.
        checkEglError("eglCreateContext")
    }

    fun checkEglError(msg: String) {
        val error = EGL14.eglGetError()
        if (error != EGL14.EGL_SUCCESS) {
            throw RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error))
        }
    }

    fun release() {
        if (display !== EGL14.EGL_NO_DISPLAY) {
            // Unbinds the current context before destroying it.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroyContext(display, context)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(display)
        }
        // Reset even when nothing was initialized, so a second release does nothing.
        display = EGL14.EGL_NO_DISPLAY
        context = EGL14.EGL_NO_CONTEXT
        config = null
    }
}
