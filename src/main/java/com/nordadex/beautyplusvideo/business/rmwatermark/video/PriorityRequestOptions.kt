/*
 * Glide builder transformer that applies an extra RequestOptions and raises the load to IMMEDIATE
 * priority, so Glide schedules it ahead of lower-priority requests.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import android.graphics.drawable.Drawable
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

private object PriorityRequestOptions : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(builder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return builder.apply(RequestOptions().g())
            .priority(Priority.IMMEDIATE)
    }
}
