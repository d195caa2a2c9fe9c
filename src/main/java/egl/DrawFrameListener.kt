package egl

/**
 * Draws one frame of a RenderSurface (its renderer) at the surface's size, on the EGL thread.
 */
interface DrawFrameListener {
    fun onDrawFrame(width: Int, height: Int)

    /** Called on the EGL thread after the surface's EGL surface was destroyed. */
    fun onSurfaceDestroyed() {}
}
