/*
 * Lazy list content that adds one item per bitmap in previewList, in list order, and draws each
 * bitmap as a full-size image.
 */
package com.nordadex.beautyplusvideo.business.trim

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.drawablepainter.rememberDrawablePainter

private class VideoTrimViewLazyRowContent(private val previewList: List<Bitmap>) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // An empty previewList adds no items.
        p1.items(this.previewList) { bitmap ->
            val resources = LocalContext.current.resources
            // The drawable is built with the current context's resources so that bitmap density is
            // applied. A null contentDescription marks the image as decorative.
            Image(rememberDrawablePainter(drawable = BitmapDrawable(resources, bitmap)), contentDescription = null, modifier = Modifier.fillMaxSize(1.0f))
        }
    }

}
