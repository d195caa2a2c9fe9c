/*
 * Downloads the result named by one poll response and reports it on the channel at index: progress
 * as Downloading updates, then Success with the bytes, or Failure with any exception.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

internal class ProcessTask(
    private val result: ImageInpainting.InpaintingPollResponse,
    private val inpainting: ImageInpainting,
    private val channels: List<SendChannel<InpaintingResult>>,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null url throws IllegalStateException here, and the catch below turns that into a
            // Failure result.
            val url = checkNotNull(result.url) { "Download url must not be null." }
            val output = inpainting.download(url, DownloadBytesCollector(channels, index, inpainting))
            channels[index].send(InpaintingResult.Success(output))
            inpainting.logger.info("ImageInpainting", inpainting.logEnabled, ProcessSuccessLog(output))
        } catch (e: Exception) {
            // If this channel is already closed, send throws and the exception propagates out of
            // invoke.
            channels[index].send(InpaintingResult.Failure(e))
            inpainting.logger.error("ImageInpainting", inpainting.logEnabled, ProcessFailureLog(e))
        }
    }
}
