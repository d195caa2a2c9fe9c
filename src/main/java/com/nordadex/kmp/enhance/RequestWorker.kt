/*
 * Runs one enhance job and reports it as events on a channel, in this order: an e_2 object, upload
 * progress, one Polling event per attempt, download progress, then EnhanceSuccess or
 * EnhanceFailure. Polling starts only after request returns code 0 with a msgId, and finally
 * closes the channel on every exit.
 */
package com.nordadex.kmp.enhance

import com.google.android.gms.measurement.internal.c0_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

internal suspend inline fun CoroutineScope.runRequest(
    channel: Channel<Any>,
    enhance: ImageEnhance,
    imageUrl: String,
    irMode: Int?,
    requestUrl: String,
    pollingTimes: Int,
    pollingInterval: Long,
) {
    try {
        channel.send(com.google.common.math.e_2())
        val requestResult = enhance.request(requestUrl, imageUrl, irMode, UploadProgressSender(channel))
        if (requestResult.code != 0) {
            val exception = EnhanceException(requestResult.message)
            channel.send(EnhanceFailure(exception))
            return
        }
        val msgId = checkNotNull(requestResult.msgId) { "Msg id must not be null." }
        var pollingResult: PollingResult? = null
        for (i in 0 until pollingTimes) {
            val times = i + 1
            channel.send(Polling(times))
            pollingResult = enhance.polling(requestUrl, msgId)
            // Only 29901 means the result is not ready yet
            if (pollingResult.errorCode == 0 || pollingResult.errorCode != 29901) break
            // Wait before polling again
            c0_2.a(pollingInterval)
        }
        // If pollingTimes is 0 the loop never runs, so this throws and the generic catch below
        // sends EnhanceFailure.
        checkNotNull(pollingResult) { "Polling result must not be null." }
        // At this point errorCode is 0, or 29901 if every attempt was used up, or another code
        // that ended the loop early.
        if (pollingResult.errorCode == 0) {
            val downloadUrl = checkNotNull(pollingResult.downloadUrl) { "Download url must not be null." }
            val downloadBytes = enhance.download(downloadUrl, DownloadProgressSender(channel))
            channel.send(EnhanceSuccess(downloadBytes))
        } else {
            val exception = EnhanceException(pollingResult.errorMsg)
            channel.send(EnhanceFailure(exception))
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancellation is not reported as a failure; finally still closes the
        // channel.
        throw e
    } catch (e: Exception) {
        channel.send(EnhanceFailure(e))
    } finally {
        channel.close()
    }
}
