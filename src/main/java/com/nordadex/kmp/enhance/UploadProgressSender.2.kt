/*
 * Forwards each upload byte-count update to the enhance channel as an Uploading message.
 */
package com.nordadex.kmp.enhance

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking

internal class UploadProgressSender(
    private val channel: SendChannel<Any>,
) : suspend (Long, Long) -> Unit {
    override suspend operator fun invoke(bytesSentTotal: Long, contentLength: Long) {
        // The send result is discarded, so a closed channel is not treated as an error here.
        channel.trySendBlocking(Uploading(bytesSentTotal, contentLength))
    }
}
