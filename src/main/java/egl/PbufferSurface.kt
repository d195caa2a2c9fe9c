/*
 * Creates a 1x1 pbuffer EGL surface on the given core during construction, so a surface exists
 * without any window; EglThread makes it current as its placeholder.
 */
package egl

import android.opengl.EGL14

/**
 * EGL surface associated with a 1x1 pbuffer.
 */
class PbufferSurface(eglCore: EglCore) : EglSurfaceBase(eglCore) {

    init {
        // eglSurface starts as EGL_NO_SURFACE from the base class, so this check passes on
        // construction.
        if (eglSurface !== EGL14.EGL_NO_SURFACE) {
            throw IllegalStateException("surface already created")
        }

        val core = this.eglCore!!
        val surfaceAttribs = intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE)
        val surface = EGL14.eglCreatePbufferSurface(core.display, core.config, surfaceAttribs, 0)
        core.checkEglError("eglCreatePbufferSurface")
        if (surface == null) {
            throw RuntimeException("surface was null")
        }
        eglSurface = surface
    }
}
