/*
 * Loads bitmaps from a content URI or through Glide. getImageBitmapByUri decodes the URI, can
 * convert the pixel config, then applies the EXIF rotation; loadImageBitmap makes the same call
 * with the application context. Any failure prints its stack trace and yields null or an empty
 * array.
 */
package com.nordadex.beautyplusvideo.pixengine.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.compose.foundation.gestures.ApplicationHolder
import com.bumptech.glide.Glide
import com.nordadex.androidx.core.bitmap.BitmapDecoder
import com.nordadex.beautyplusvideo.utils.ExifUtils
import java.io.ByteArrayOutputStream

object CommonUtils {
    suspend fun loadImageBitmap(uri: Uri): Bitmap? {
        return getImageBitmapByUri(uri, ApplicationHolder.application)
    }

    suspend fun getImageBitmapByUri(uri: Uri, context: Context, config: Bitmap.Config? = null): Bitmap? {
        return runCatching {
            val decoder = BitmapDecoder(1920, 1920)
            var bitmap = decoder.decodeUri(uri, context.contentResolver)
            // A non-null config produces a mutable copy in that config and recycles the source, so
            // only the copy is used after this step.
            if (bitmap != null && config != null) {
                val newBitmap = bitmap.copy(config, true)
                bitmap.recycle()
                bitmap = newBitmap
            }
            val rotation: Int = ExifUtils.getExifOrientation(uri)
            // Rotation 0 leaves the bitmap unchanged. With 90, the rotated bitmap swaps the
            // decoded width and height.
            if (rotation != 0) {
                bitmap?.let {
                    val matrix = Matrix().apply {
                        postRotate(rotation.toFloat())
                    }
                    bitmap = Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                }
            }
            bitmap
        }.onFailure { it.printStackTrace() }.getOrNull()
    }

    // Loads the image through Glide and encodes it as JPEG; empty when loading fails
    suspend fun getImageByteArrayByUrl(): ByteArray {
        val bitmap = runCatching {
            val future = Glide.with(ApplicationHolder.application).load(null as Any?).submit(0, 0)
            val imageBitmap = future.get() as BitmapDrawable
            imageBitmap.bitmap
        }.onFailure { it.printStackTrace() }.getOrNull()
        val stream = ByteArrayOutputStream()
        // Without a bitmap nothing is written. Quality 100 is JPEG's highest setting.
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return stream.toByteArray()
    }
}
