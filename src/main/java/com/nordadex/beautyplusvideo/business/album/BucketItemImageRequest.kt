package com.nordadex.beautyplusvideo.business.album

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.RequestBuilder

class BucketItemImageRequest(
    private val isLoadingImage: MutableState<Boolean>
) : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    /**
     * Each call hands the request a new listener tied to the caller's loading flag.
     */
    override fun invoke(it: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return it.listener(
            BucketItemImageListener(
                isLoadingImage = isLoadingImage
            )
        )
    }
}
