/*
 * Sends each upload progress update as an Uploading result to every channel, then logs the counts
 * once per update.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.channels.SendChannel

internal class UploadProgressCollector(
    private val channels: List<SendChannel<InpaintingResult>>,
    private val inpainting: ImageInpainting
) : suspend (Long, Long) -> Unit {
    override suspend fun invoke(bytesSentTotal: Long, contentLength: Long) {
        channels.forEach {
            val result = InpaintingResult.Uploading(bytesSentTotal, contentLength)
            // send suspends while a channel is full, so one slow receiver delays delivery to the
            // channels after it.
            it.send(result)
        }
        inpainting.logger.info("ImageInpainting", inpainting.logEnabled, UploadProgressLog(bytesSentTotal, contentLength))
    }
}
