/*
 * Picks a quality with getQuality, then compresses once more at that quality into the caller's
 * stream, so the bitmap is encoded at least twice.
 */
package com.nordadex.androidx.core.bitmap

import android.graphics.Bitmap
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Bitmap.compressWithinLimit(
    format: Bitmap.CompressFormat,
    maxBytes: Int,
    reduce: Int,
    outputStream: OutputStream,
    recycle: Boolean = true,
): Boolean = withContext(Dispatchers.Default) {
    val useQuality = getQuality(format, maxBytes, reduce)
    compressToStream(format, useQuality, outputStream, recycle)
}
