/*
 * A SurfaceView whose drawing surface is handed to an EGL thread; the RenderSurface wrapping that
 * surface is kept in renderSurface by the holder callback.
 */
package com.nordadex.pixcontainer.sublayer

import android.content.Context
import android.view.SurfaceView
import egl.DrawFrameListener
import egl.EglThread
import egl.PlayerListenerHub
import egl.RenderSurface
import task.LifecycleTask

/**
 * Surface渲染视图。
 */
class EglSurfaceView(
    context: Context,
    val drawFrameListener : DrawFrameListener,
    private val glLifecycleObserver: PlayerListenerHub
) : SurfaceView(context) {

    var renderSurface: RenderSurface? = null

    var eglThread: EglThread? = null
        set(value) {
            field = value
            // Queues a LifecycleTask carrying this view's hub on the new thread before the holder
            // callback is attached.
            value?.runOnThread(LifecycleTask(value, glLifecycleObserver, 1))
            // Registers a callback that creates or resizes renderSurface as the holder's surface
            // changes.
            holder.addCallback(SurfaceViewCallback(this))
        }

}
