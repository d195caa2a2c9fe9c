package com.nordadex.beautyplusvideo.business.album

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.i_2

class BucketItemImageRequest(
    private val isLoadingImage: MutableState<Boolean>
) : (i_2<Drawable>) -> i_2<Drawable> {
    /**
     * Each call hands w a new listener tied to the caller's loading flag.
     */
    override fun invoke(it: i_2<Drawable>): i_2<Drawable> {
        return it.w(
            BucketItemImageListener(
                isLoadingImage = isLoadingImage
            )
        )
    }
}
