/*
 * Keeps EglSurfaceView.renderSurface in step with its SurfaceHolder: a different surface gets a
 * new RenderSurface registered with the EGL thread, a resize updates the existing one, and
 * destruction unregisters and clears it.
 */
package com.nordadex.pixcontainer.sublayer

import android.view.SurfaceHolder
import egl.RenderSurface

/**
 * 编辑窗口的Surface生命周期回调。
 */
class SurfaceViewCallback(private val owner: EglSurfaceView) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {

    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
        // A different Surface object, including the first call when none exists, gets a fresh
        // RenderSurface; the same one only takes the new size.
        val exist = owner.renderSurface
        //surface切换成另一个
        if (exist?.surface != holder.surface) {
            owner.renderSurface = RenderSurface(holder.surface).apply {
                this.width = width
                this.height = height
                renderer = owner.drawFrameListener
                owner.eglThread?.addWindowSurface(this)
            }
        } else {
            exist?.width = width
            exist?.height = height
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        val exist = owner.renderSurface
        if (exist != null) {
            owner.eglThread?.removeWindowSurface(exist)
            owner.renderSurface = null
        }
    }

}
