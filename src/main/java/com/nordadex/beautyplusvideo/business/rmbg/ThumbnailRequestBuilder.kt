/*
 * Adapts a Glide drawable request by applying RequestOptions.g() and IMMEDIATE priority, then
 * returns the configured builder.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.graphics.drawable.Drawable
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

val ThumbnailRequestBuilder: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> = {
    t -> t.apply(RequestOptions().g()).priority(Priority.IMMEDIATE)
}
