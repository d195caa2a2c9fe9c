/*
 * Adjusts a Glide drawable request by applying a fresh RequestOptions configured through g(). It
 * then sets the load priority to IMMEDIATE and returns the resulting builder.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import android.graphics.drawable.Drawable
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

object GlideRequestConfig: Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    override fun invoke(builder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return builder.apply(
            RequestOptions()
                .g()
        ).priority(Priority.IMMEDIATE)
    }

}
