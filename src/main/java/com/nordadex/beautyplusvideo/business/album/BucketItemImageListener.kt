/*
 * Glide listener that sets a shared Compose loading flag to false when an image request ends, on
 * success or on failure, so composables reading the flag recompose.
 */
package com.nordadex.beautyplusvideo.business.album

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BucketItemImageListener(
    private val isLoadingImage: MutableState<Boolean>
) : RequestListener<Drawable> {
    override
    fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        isLoadingImage.value = false
        // Returning false lets Glide still deliver the result to its target.
        return false
    }

    override
    fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        isLoadingImage.value = false
        return false
    }
}
