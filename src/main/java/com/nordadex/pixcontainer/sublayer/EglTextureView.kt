/*
 * A TextureView counterpart of EglSurfaceView: setting eglThread queues a lifecycle task on that
 * thread and installs a listener that keeps renderSurface in step with the view's SurfaceTexture.
 */
package com.nordadex.pixcontainer.sublayer

import android.content.Context
import android.view.TextureView
import egl.DrawFrameListener
import egl.EglThread
import egl.PlayerListenerHub
import egl.RenderSurface
import task.LifecycleTask

/**
 * TextureView渲染视图，
 * 负责RenderSurface的创建及生命周期回调
 */
class EglTextureView(
    context: Context,
    val drawFrameListener : DrawFrameListener,
    private val glLifecycleObserver: PlayerListenerHub
) : TextureView(context) {

    var renderSurface: RenderSurface? = null

    var eglThread: EglThread? = null
        set(value) {
            field = value
            value?.runOnThread(
                LifecycleTask(
                    value,
                    glLifecycleObserver,
                    1
                )
            )
            // Replaces any earlier listener; it wraps each new SurfaceTexture and registers it
            // with the thread.
            surfaceTextureListener = TextureViewListener(this)
        }

}
