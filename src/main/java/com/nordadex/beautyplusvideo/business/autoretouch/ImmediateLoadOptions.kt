/*
 * Stateless Glide request transform that applies a fresh RequestOptions after calling g() on it.
 * It then sets IMMEDIATE priority and returns the resulting builder.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import android.graphics.drawable.Drawable

import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

internal object ImmediateLoadOptions : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {

    override fun invoke(builder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return builder.apply(RequestOptions().g()).priority(Priority.IMMEDIATE)
    }
}
