/*
 * Wraps a RenderSurface in an EGL window surface created at construction.
 */
package egl

/**
 * 数据绑定
 */
class WindowSurface(eglCore: EglCore, renderSurface: RenderSurface) :
    EglSurfaceBase(eglCore) {

    // Surface塞进 RenderSurface 后跟着 eglSurface(WindowSurface) 跑
    var renderSurface: RenderSurface?

    init {
        // Surface wins over surfaceTexture; an invalid target leaves eglSurface as EGL_NO_SURFACE
        // while renderSurface is still set.
        createWindowSurface(renderSurface.surface ?: renderSurface.surfaceTexture)
        this.renderSurface = renderSurface
    }
}
