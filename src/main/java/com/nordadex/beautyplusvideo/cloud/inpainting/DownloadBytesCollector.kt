/*
 * Forwards download progress only to the channel at index, as a Downloading result, and logs the
 * byte counts only when that send did not fail.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking

internal class DownloadBytesCollector(
    private val channels: List<SendChannel<InpaintingResult>>,
    private val index: Int,
    private val inpainting: ImageInpainting
) : suspend (Long, Long) -> Unit {
    override suspend fun invoke(bytesSentTotal: Long, contentLength: Long) {
        // trySendBlocking blocks the calling thread while the channel is full, rather than
        // suspending.
        val result = channels[index].trySendBlocking(InpaintingResult.Downloading(bytesSentTotal, contentLength))
        if (!result.isFailure) {
            inpainting.logger.info("ImageInpainting", inpainting.logEnabled, DownloadProgressLog(bytesSentTotal, contentLength))
        }
    }
}
