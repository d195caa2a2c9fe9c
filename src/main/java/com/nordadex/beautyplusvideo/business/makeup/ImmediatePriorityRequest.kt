/*
 * Glide request transform that layers extra RequestOptions onto a Drawable load and marks it for
 * immediate scheduling.
 */
package com.nordadex.beautyplusvideo.business.makeup

import android.graphics.drawable.Drawable

import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

internal object ImmediatePriorityRequest : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(builder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        // Options are applied before the priority, and the builder returned by the chain is what
        // callers keep using.
        return builder
            .apply(RequestOptions().g())
            .priority(Priority.IMMEDIATE)
    }
}
