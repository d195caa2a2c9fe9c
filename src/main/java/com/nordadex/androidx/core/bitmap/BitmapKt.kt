/*
 * Compresses bitmaps on Dispatchers.Default: compressToStream does the encoding, and the Base64
 * and byte-array helpers send it to an in-memory ByteArrayOutputStream and build their result from
 * its bytes.
 */
package com.nordadex.androidx.core.bitmap

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Bitmap.compressToStream(
    format: Bitmap.CompressFormat,
    quality: Int,
    outputStream: OutputStream,
    recycle: Boolean = true,
): Boolean = withContext(Dispatchers.Default) {
    // The finally block recycles the bitmap even if compress throws, so with recycle true the
    // bitmap cannot be drawn or compressed again after this call.
    try {
        this@compressToStream.compress(format, quality, outputStream)
    } finally {
        if (recycle) {
            this@compressToStream.recycle()
        }
    }
}

suspend fun Bitmap.compressToBase64(
    format: Bitmap.CompressFormat,
    quality: Int,
    flags: Int,
    recycle: Boolean = true,
): String {
    return withContext(Dispatchers.Default) {
        val outputStream = ByteArrayOutputStream()
        val byteArray = withContext(Dispatchers.Default) {
            outputStream.use { outputStream ->
                if (compressToStream(format, quality, outputStream, recycle)) {
                    outputStream.toByteArray()
                } else {
                    null
                }
            }
        }
        // A false result from compressToStream leaves byteArray null, and error then throws an
        // IllegalStateException instead of returning a string.
        return@withContext android.util.Base64.encodeToString(
            byteArray ?: error("Bitmap compression failed"),
            flags,
        )
    }
}

suspend fun Bitmap.compressToBase64(
    format: Bitmap.CompressFormat,
): String {
    // Passes recycle = false, so the bitmap stays usable, unlike the four-argument overload, whose
    // default recycles it.
    return compressToBase64(format, 100, android.util.Base64.DEFAULT, recycle = false)
}

suspend fun Bitmap.compressToByteArray(
    format: Bitmap.CompressFormat,
    quality: Int,
): ByteArray? {
    return withContext(Dispatchers.Default) {
        val outputStream = ByteArrayOutputStream()
        outputStream.use {
            if (compressToStream(format, quality, outputStream, recycle = false)) {
                outputStream.toByteArray()
            } else {
                null
            }
        }

    }
}
