/*
 * Sends download progress into the enhance state channel as Downloading states, and logs each
 * update through the VideoEnhance logger.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.trySendBlocking

internal class DownloadBytesProgress(
    private val channel: SendChannel<EnhanceState>,
    private val enhance: VideoEnhance
) : suspend (Long, Long) -> Unit {
    override suspend fun invoke(bytesSentTotal: Long, contentLength: Long) {
        // trySendBlocking blocks the calling thread while the channel buffer is full; if the send
        // fails or the channel is closed, nothing is logged.
        channel.trySendBlocking(EnhanceState.Downloading(bytesSentTotal, contentLength)).onSuccess {
            enhance.logger.log(
                "VideoEnhance",
                enhance.loggable,
                DownloadingMessage(bytesSentTotal, contentLength)
            )
        }
    }
}
