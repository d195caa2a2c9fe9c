/*
 * Shows a remote image through Glide's Compose GlideImage and reports how the load ended. The
 * request builder lambda attaches a RequestListener, and its two callbacks forward success or
 * failure to onLoaded.
 */
package com.nordadex.beautyplusvideo.business.album

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * An image loaded by Glide from [url], cropped to [modifier]'s bounds; [onLoaded] hears true once
 * the image is shown and false when the load fails.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun UrlImage(modifier: Modifier, url: String, onLoaded: (Boolean) -> Unit) {
    // contentDescription is null, so accessibility services treat the image as decorative.
    GlideImage(
        model = url,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    ) { request ->
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                onLoaded(false)
                // Returning false leaves Glide to finish handling the failure itself by passing it
                // on to the target, so this callback only observes the result.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                onLoaded(true)
                // Returning false lets Glide still hand the drawable to the target, which is what
                // puts it on screen. Returning true would mean the listener had handled the
                // resource itself.
                return false
            }
        })
    }
}
