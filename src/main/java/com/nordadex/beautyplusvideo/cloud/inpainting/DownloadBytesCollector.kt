package com.nordadex.beautyplusvideo.cloud.inpainting

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.channels.f
import kotlinx.coroutines.channels.i_2
import kotlinx.coroutines.channels.j_2

/**
 * Progress callback for one download. Only channels[index] gets Downloading updates, so index must
 * be in range.
 */
internal class DownloadBytesCollector(
    private val channels: List<f<InpaintingResult>>,
    private val index: Int,
    private val inpainting: ImageInpainting
) : suspend (Long, Long) -> Unit {
    override suspend fun invoke(bytesSentTotal: Long, contentLength: Long) {
        val result = j_2.c(channels[index], InpaintingResult.Downloading(bytesSentTotal, contentLength))
        if (result !is i_2.b_2) {
            inpainting.logger.info("ImageInpainting", inpainting.logEnabled, DownloadProgressLog(bytesSentTotal, contentLength))
        }
    }
}
