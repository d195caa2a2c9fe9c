/*
 * Adjusts a Glide drawable request by applying a fresh RequestOptions and setting IMMEDIATE
 * priority, so Glide loads it ahead of lower priority requests; returns the resulting builder.
 */
package com.nordadex.beautyplusvideo.business.facetune

import android.graphics.drawable.Drawable
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

object RequestBuilderConfigurator : Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>>{
    override fun invoke(p1: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return p1.apply(RequestOptions().g()).priority(Priority.IMMEDIATE)
    }
}
