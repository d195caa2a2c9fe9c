/*
 * Keeps EglTextureView.renderSurface in step with the view's SurfaceTexture: each new texture is
 * wrapped in a RenderSurface with the view's draw listener and registered with the EGL thread. A
 * size or update callback naming another texture unregisters and replaces the stored surface;
 * destruction unregisters and clears it.
 */
package com.nordadex.pixcontainer.sublayer

import android.graphics.SurfaceTexture
import android.view.TextureView
import egl.RenderSurface

/**
 * 编辑窗口的Surface生命周期回调。
 */
class TextureViewListener(private val owner: EglTextureView) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        owner.renderSurface = RenderSurface(surface).apply {
            this.width = width
            this.height = height
            renderer = owner.drawFrameListener
            owner.eglThread?.addWindowSurface(this)
        }
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        // No surface, or the same texture, means only a resize; with no surface both assignments
        // do nothing.
        if (owner.renderSurface == null || owner.renderSurface?.surfaceTexture == surface) {
            owner.renderSurface?.width = width
            owner.renderSurface?.height = height
            return
        }
        if (owner.renderSurface != null) {
            owner.eglThread?.removeWindowSurface(owner.renderSurface!!)
        }
        owner.renderSurface = RenderSurface(surface).apply {
            this.width = width
            this.height = height
            renderer = owner.drawFrameListener
            owner.eglThread?.addWindowSurface(this)
        }
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        owner.renderSurface?.let {
            owner.eglThread?.removeWindowSurface(it)
            owner.renderSurface = null
        }
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // Runs on every frame; work is done only when the texture has been swapped.
        if (owner.renderSurface == null || owner.renderSurface?.surfaceTexture == surface) {
            return
        }
        if (owner.renderSurface != null) {
            owner.eglThread?.removeWindowSurface(owner.renderSurface!!)
        }
        owner.renderSurface = RenderSurface(surface).apply {
            // Inside apply, owner.renderSurface still holds the replaced surface, so its size
            // carries over; the fallbacks keep this object's own values only if that was null.
            width = owner.renderSurface?.width ?: this.width
            height = owner.renderSurface?.height ?: this.height
            renderer = owner.drawFrameListener
            owner.eglThread?.addWindowSurface(this)
        }
    }
}
