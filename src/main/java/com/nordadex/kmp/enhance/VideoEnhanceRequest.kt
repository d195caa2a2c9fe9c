/*
 * Runs one video enhance job: it sends an initial message, uploads through the owner, polls until
 * the task settles, then downloads the result. Each stage and outcome becomes a message on the
 * channel, and the channel is closed on every exit, so a receiver can read until it ends.
 */
package com.nordadex.kmp.enhance

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.requestVideoEnhance(
    channel: SendChannel<Any>,
    owner: VideoEnhance,
    videoUrl: String,
    hdMode: Int?,
    requestUrl: String,
    pollingTimes: Int,
    pollingInterval: Long,
) {
    try {
        channel.send(com.google.common.math.e_2())
        val requestResult = owner.request(requestUrl, videoUrl, hdMode, UploadProgressSender(channel))
        // Any non-zero code ends the job at once, and polling never starts.
        if (requestResult.errorCode != 0) {
            val exception = EnhanceException(requestResult.errorMsg)
            channel.send(RequestFailure(exception))
            return
        }
        val msgId = requestResult.msgId
        // A missing id throws IllegalStateException, which the generic catch reports as
        // RequestFailure.
        check(msgId != null) { "Msg id must not be null." }
        var pollingResult: PollingResult? = null
        // Example: pollingTimes 3 with every reply 29901 sends Polling 1 to 3, then reports
        // RequestFailure. With pollingTimes 0 the loop is skipped and the null check fails.
        for (index in 0 until pollingTimes) {
            val times = index + 1
            channel.send(Polling(times))
            pollingResult = owner.polling(msgId)
            // 29901: the task is not finished yet, poll again after the interval
            if (pollingResult.errorCode != 29901) break
            delay(pollingInterval)
        }
        check(pollingResult != null) { "Polling result must not be null." }
        // Only code 0 leads to a download, and any other final code is a failure.
        if (pollingResult.errorCode == 0) {
            val downloadUrl = pollingResult.downloadUrl
            check(downloadUrl != null) { "Download url must not be null." }
            val videoBytes = owner.download(downloadUrl, DownloadProgressSender(channel))
            channel.send(PollingSuccess(videoBytes))
            return
        }
        val exception = EnhanceException(pollingResult.errorMsg)
        channel.send(RequestFailure(exception))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Cancellation is rethrown above, so only other failures land here.
        channel.send(RequestFailure(e))
    } finally {
        // Runs on success, failure and cancellation alike.
        channel.close()
    }
}
