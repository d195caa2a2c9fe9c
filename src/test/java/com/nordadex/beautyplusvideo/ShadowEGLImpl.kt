package com.nordadex.beautyplusvideo

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The test host's GPU for the framework's EGL (com.google.android.gles_jni.EGLImpl, whose natives do nothing here):
 * the display initializes and offers one config for any attributes, as a device with OpenGL ES 2.0 does. Nothing is
 * drawn. Registered in robolectric.properties.
 */
@Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
class ShadowEGLImpl {
    @Implementation
    fun eglInitialize(display: EGLDisplay?, version: IntArray?): Boolean = true

    @Implementation
    fun eglChooseConfig(display: EGLDisplay?, attribs: IntArray?, configs: Array<EGLConfig?>?, size: Int, count: IntArray?): Boolean {
        if (configs != null && size > 0) configs[0] = object : EGLConfig() {}
        count?.set(0, 1)
        return true
    }
}
