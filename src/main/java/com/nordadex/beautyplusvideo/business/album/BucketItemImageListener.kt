package com.nordadex.beautyplusvideo.business.album

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.f

/**
 * Both callbacks clear the loading flag, so a failed load doesn't leave the indicator showing.
 */
class BucketItemImageListener(
    private val isLoadingImage: MutableState<Boolean>
) : f<Drawable> {
    override
    fun c(resource: Drawable) {
        isLoadingImage.value = false
    }

    override
    fun d(e: GlideException?) {
        isLoadingImage.value = false
    }
}
