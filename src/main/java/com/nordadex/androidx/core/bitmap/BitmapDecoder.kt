/*
 * Decodes images from a path, URI, byte array or resource into bitmaps sized for the maxWidth by
 * maxHeight bound, on the IO dispatcher. Each source is decoded in two passes:
 * computeSampleOptions reads the size from a bounds-only pass and picks a power-of-two sample
 * size, then the real decode uses those options. URI content is buffered in memory by decodeStream
 * so both passes can read it.
 */
package com.nordadex.androidx.core.bitmap

import android.content.ContentResolver
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * Utility class used to decode bitmaps from files, URIs, byte arrays, resources and [InputStream]s,
 * limiting the size of the bitmap to the desired bound to [maxWidth] by [maxHeight].
 */
class BitmapDecoder(
    private val maxWidth: Int,
    private val maxHeight: Int
) {

    suspend fun decodeFile(path: String): Bitmap? = withContext(Dispatchers.IO) {
        val options = computeSampleOptions { BitmapFactory.decodeFile(path, it) }
        BitmapFactory.decodeFile(path, options)
    }

    suspend fun decodeUri(uri: Uri, resolver: ContentResolver): Bitmap? = withContext(Dispatchers.IO) {
        // A null stream from the resolver skips decoding and returns null, and use closes the
        // stream afterwards.
        resolver.openInputStream(uri)?.use {
            decodeStream(it, null)
        }
    }

    suspend fun decodeByteArray(bytes: ByteArray): Bitmap? = withContext(Dispatchers.IO) {
        val options = computeSampleOptions { BitmapFactory.decodeByteArray(bytes, 0, bytes.size, it) }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }

    suspend fun decodeResource(resources: Resources, id: Int): Bitmap? = withContext(Dispatchers.IO) {
        val options = computeSampleOptions { BitmapFactory.decodeResource(resources, id, it) }
        BitmapFactory.decodeResource(resources, id, options)
    }

    private suspend fun decodeStream(inputStream: InputStream, outPadding: Rect?): Bitmap? =
        withContext(Dispatchers.IO) {
            // The stream is read once so it can be decoded twice: first for bounds, then for pixels
            val bytes = inputStream.readBytes()
            // Each pass needs its own ByteArrayInputStream because the bounds pass consumes the
            // one it reads.
            val options = ByteArrayInputStream(bytes).use {
                computeSampleOptions { option ->
                    BitmapFactory.decodeStream(it, outPadding, option)
                }
            }
            ByteArrayInputStream(bytes).use {
                BitmapFactory.decodeStream(it, outPadding, options)
            }
        }

    /**
     * The caller must decode with the options it is given; while inJustDecodeBounds is true, the
     * decode only fills outWidth and outHeight.
     */
    private fun computeSampleOptions(caller: (option: BitmapFactory.Options) -> Unit): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        caller(options)

        val width = options.outWidth
        val height = options.outHeight
        var scale = 1
        // Example: a 4000x3000 image with a 1000x1000 bound doubles scale to 2 (2000x1500), then
        // to 4 (1000x750), which fits, so inSampleSize is 4.
        if (width > maxWidth || height > maxHeight) {
            do {
                scale *= 2
            } while (width / scale > maxWidth || height / scale > maxHeight)
        }
        options.inSampleSize = scale
        // Cleared so that the returned options decode pixels, not just bounds.
        options.inJustDecodeBounds = false
        return options
    }
}
