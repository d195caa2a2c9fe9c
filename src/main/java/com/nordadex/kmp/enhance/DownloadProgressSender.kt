/*
 * Turns each download progress callback into a Downloading event on the channel; trySendBlocking
 * blocks the calling thread, and its result is dropped.
 */
package com.nordadex.kmp.enhance

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking

internal class DownloadProgressSender(private val channel: Channel<Any>) : suspend (Long, Long) -> Unit {
    override suspend fun invoke(bytesSentTotal: Long, contentLength: Long) {
        channel.trySendBlocking(Downloading(bytesSentTotal, contentLength))
    }
}
