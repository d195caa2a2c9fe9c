/*
 * Compresses a bitmap into a file through compressToStream, opening the file's output stream here
 * and closing it with use once encoding ends.
 */
package com.nordadex.androidx.core.bitmap

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Bitmap.compressToFile(
    file: File,
    format: Bitmap.CompressFormat,
    quality: Int,
    recycle: Boolean = true,
): Boolean = withContext(Dispatchers.Default) {
    val outputStream = file.outputStream()
    outputStream.use {
        compressToStream(format, quality, outputStream, recycle)
    }
}
