package com.nordadex.beautyplusvideo.business.album

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.f

/**
 * The drawable and exception are dropped; callback only learns the outcome, true from c and false
 * from d.
 */
class RealMediaItemLoadListener(
    private val callback: (loadState: Boolean) -> Unit,
) : f<Drawable> {

    /**
     * Notifies the listener that the load was successful and that the [Drawable] for the loaded
     * resource is ready to display.
     *
     */
    override fun c(drawable: Drawable?) {
        callback(true)
    }

    /**
     * Notifies the request that it failed to load the resource.
     *
     * @param e         The cause.
     */
    override fun d(e: GlideException?) {
        callback(false)
    }
}
