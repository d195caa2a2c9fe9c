/*
 * Streams an HTTP response body into a local file in chunks. After each chunk it passes the
 * running byte total and the declared length to a progress callback, such as
 * DownloadBytesProgress.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.contentLength
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.isEmpty
import io.ktor.utils.io.core.readBytes
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

// Appends the response body to the file and reports the bytes written so far.
internal class DownloadFileBlock(
    private val file: File,
    private val onDownload: suspend (Long, Long) -> Unit
) : suspend (HttpResponse) -> Unit {
    override suspend fun invoke(result: HttpResponse) {
        val channel = result.body<ByteReadChannel>()
        // A missing Content-Length header becomes 0, so a response without one is rejected by the
        // check below.
        val contentLength = result.contentLength() ?: 0L
        if (contentLength <= 0L) {
            throw IOException("Content length must be greater than 0.")
        }
        var bytesSentTotal = 0L
        // Append mode keeps any bytes already in the file, and use closes the stream even when a
        // read or write throws.
        FileOutputStream(file, true).use { stream ->
            while (!channel.isClosedForRead) {
                // Each read takes at most DEFAULT_BUFFER_SIZE (8192) bytes, and the inner loop
                // drains that packet before the next read.
                val packet = channel.readRemaining(DEFAULT_BUFFER_SIZE.toLong())
                while (!packet.isEmpty) {
                    val bytes = packet.readBytes()
                    stream.write(bytes)
                    bytesSentTotal += bytes.size
                    // Progress is reported once per chunk; for example, a 20000-byte body reads
                    // full as 8192, 16384 and then 20000.
                    onDownload(bytesSentTotal, contentLength)
                }
            }
        }
    }
}
