/*
 * Puts a bitmap loaded by Glide into a Compose painter state, blurring it first when enabled. When
 * the load is cleared, it restores the fallback painter.
 */
package com.nordadex.beautyplusvideo.pixengine.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import com.nordadex.beautyplusvideo.utils.blur
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Both size arguments are Glide's original-size value, so the bitmap arrives at the size Glide
 * decoded it.
 */
internal class BlurredBitmapTarget(
    private val fallbackPainter: Painter,
    private val painterState: MutableState<Painter>,
    private val blurEnabled: Boolean
) : CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val processedBitmap = if (blurEnabled) {
            resource.blur(25)
        } else {
            resource
        }
        painterState.value = BitmapPainter(processedBitmap.asImageBitmap())
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Once Glide clears the load, the delivered bitmap must not be drawn, so the state returns
        // to the fallback.
        painterState.value = fallbackPainter
    }
}
