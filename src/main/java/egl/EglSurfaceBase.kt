package egl

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLSurface
import android.os.Build
import android.util.Log
import android.view.Surface

/**
 * Common base class for EGL surfaces. 用 EGLSurface 的统一管理类, 弥补底层接口散的问题
 * <p>
 * There can be multiple surfaces associated with a single context.
 */
open class EglSurfaceBase(eglCore: EglCore) {
    val TAG: String = "EglSurfaceBase"

    // EglCore object we're associated with.  It may be associated with multiple surfaces.
    var eglCore: EglCore? = eglCore
    var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE

    /**
     * Creates a window surface.
     * <p>
     * @param surface May be a Surface or SurfaceTexture.
     */
    fun createWindowSurface(surface: Any?) {
        // Each object holds at most one EGL surface, so a second create is rejected.
        if (eglSurface !== EGL14.EGL_NO_SURFACE) {
            throw IllegalStateException("surface already created")
        }
        val sur: Surface? = if (surface is Surface) surface else null

        // 通常情况下opengl手动绑定surface，不会注意到非法surface的问题，但在设计为多级的多Surface时就需要增加说明
        if (sur != null && !sur.isValid) {
            Log.w(TAG, "createWindowSurface fail! surface.isValid = false")
            // Returns without throwing and leaves eglSurface as EGL_NO_SURFACE. Callers cannot
            // assume a surface was created.
            return
        }
        val sur2: SurfaceTexture? = if (surface is SurfaceTexture) surface else null
        // isReleased exists only from API 26, so a released texture is not caught here on older
        // devices.
        if (sur2 != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && sur2.isReleased) {
            Log.w(TAG, "createWindowSurface fail! surface.surfaceTexture.isReleased = true")
            return
        }

        val core = eglCore!!
        // A null surface throws NullPointerException here. Any type other than Surface or
        // SurfaceTexture throws below.
        val target: Any = surface!!
        if (target !is Surface && target !is SurfaceTexture) {
            throw RuntimeException("invalid surface: $target")
        }
        // The list holds only the EGL_NONE terminator, so no extra attributes are set.
        val surfaceAttribs = intArrayOf(EGL14.EGL_NONE)
        val windowSurface = EGL14.eglCreateWindowSurface(core.display, core.config, target, surfaceAttribs, 0)
        core.checkEglError("eglCreateWindowSurface")
        if (windowSurface == null) {
            throw RuntimeException("surface was null")
        }
        eglSurface = windowSurface
    }

    /**
     * Makes our EGL context and surface current.
     */
    fun makeCurrent() {
        val core = eglCore!!
        // This only logs. eglMakeCurrent below still runs and throws if it fails.
        if (core.display === EGL14.EGL_NO_DISPLAY) {
            Log.d("EglCore", "NOTE: makeCurrent w/o display")
        }
        if (!EGL14.eglMakeCurrent(core.display, eglSurface, eglSurface, core.context)) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }
}
