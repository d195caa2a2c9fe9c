/*
 * Forwards each download byte-count update to the enhance channel as a Downloading message.
 */
package com.nordadex.kmp.enhance

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking

internal class DownloadProgressSender(
    private val channel: SendChannel<Any>,
) : suspend (Long, Long) -> Unit {
    override suspend operator fun invoke(bytesSentTotal: Long, contentLength: Long) {
        // The send result is discarded, so a closed channel is not treated as an error here.
        channel.trySendBlocking(Downloading(bytesSentTotal, contentLength))
    }
}
