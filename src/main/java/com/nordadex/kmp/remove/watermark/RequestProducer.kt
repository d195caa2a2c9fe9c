/*
 * Runs one watermark-removal job and reports each stage as a message on a channel: Started, upload
 * progress, polling states, download progress, then Success or Failure. It submits the video
 * through VideoRemoveWatermark.request and polls with the returned message id. It then downloads
 * from the URL that the poll yields. Every exit closes the channel in finally, so a consumer
 * iterating it stops after the last message.
 */
package com.nordadex.kmp.remove.watermark

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import util.Started

internal class RequestProducer(
    private val channel: Channel<Any>,
    private val videoRemoveWatermark: VideoRemoveWatermark,
    private val videoUrl: String,
    private val overseas: Boolean,
    private val pollingTimes: Int,
    private val pollingInterval: Long
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            channel.send(Started())
            videoRemoveWatermark.logger.log("VideoRemoveWatermark", videoRemoveWatermark.loggable) { "Video remove watermark start" }
            // trySendBlocking blocks the calling thread rather than suspending until the channel
            // accepts the progress. The log line is written only if that send succeeds.
            val postSubmitVideoResult = videoRemoveWatermark.request(videoUrl, overseas) { bytesSentTotal, contentLength ->
                val channelResult =
                    channel.trySendBlocking(
                        UploadProgress(bytesSentTotal, contentLength)
                    )
                channelResult.onSuccess {
                    videoRemoveWatermark.logger.log("VideoRemoveWatermark", videoRemoveWatermark.loggable) { "Video remove watermark uploading: $bytesSentTotal/$contentLength" }
                }
            }
            // A nonzero errorCode from the submit step ends the job with a
            // RemoveWatermarkException built from errorMsg. The return still runs the finally
            // block.
            if (postSubmitVideoResult.errorCode != 0) {
                val exception = RemoveWatermarkException(postSubmitVideoResult.errorMsg)
                channel.send(Failure(exception))
                videoRemoveWatermark.logger.error("VideoRemoveWatermark", videoRemoveWatermark.loggable) {
                    "Video remove watermark failure: $exception"
                }
                return
            }
            // Collect msg id and polling.
            val msgId = checkNotNull(postSubmitVideoResult.msgId) { "Msg id must not be null." }
            // This stays null only when pollingTimes is 0 or less, because the loop body then
            // never runs. The checkNotNull after the loop then throws, and the catch reports that
            // as a Failure.
            var postFindVideoResult: PollingResult? = null
            // Attempts are reported 1-based. For example, with pollingTimes = 3 and 29901 every
            // time, PollingState(1), (2) and (3) are sent, each followed by a delay. The third
            // result is the one checked below.
            for (status in 0 until pollingTimes) {
                channel.send(PollingState(status + 1))
                videoRemoveWatermark.logger.log("VideoRemoveWatermark", videoRemoveWatermark.loggable) { "Video remove watermark polling: times = ${status + 1}" }
                postFindVideoResult = videoRemoveWatermark.polling(msgId)
                // Keep polling only while the server answers 29901.
                if (postFindVideoResult.errorCode != 29901) {
                    break
                }
                delay(pollingInterval)
            }
            val pollingResult = checkNotNull(postFindVideoResult) { "Polling result must not be null." }
            // A 29901 still present after the last attempt is nonzero, so running out of polls is
            // reported here as a RemoveWatermarkException.
            if (pollingResult.errorCode != 0) {
                val exception = RemoveWatermarkException(pollingResult.errorMsg)
                channel.send(Failure(exception))
                videoRemoveWatermark.logger.error("VideoRemoveWatermark", videoRemoveWatermark.loggable) {
                    "Video remove watermark failure: $exception"
                }
                return
            }
            // A poll with errorCode 0 but hasWatermark false fails with WatermarkNotFoundException
            // and skips the download.
            if (!pollingResult.hasWatermark) {
                val exception = WatermarkNotFoundException()
                channel.send(Failure(exception))
                videoRemoveWatermark.logger.error("VideoRemoveWatermark", videoRemoveWatermark.loggable) {
                    "Video remove watermark failure: $exception"
                }
                return
            }
            // Collect download url and download bytes.
            val downloadVideoUrl = checkNotNull(pollingResult.downloadUrl) { "Download url must not be null." }
            // Download progress uses the same blocking send as the upload. The downloaded bytes
            // are sent together with their URL in Success.
            val bytes = videoRemoveWatermark.download(downloadVideoUrl) { bytesSentTotal, contentLength ->
                val result =
                    channel.trySendBlocking(
                        DownloadProgress(bytesSentTotal, contentLength)
                    )
                result.onSuccess {
                    videoRemoveWatermark.logger.log("VideoRemoveWatermark", videoRemoveWatermark.loggable) { "Video remove watermark downloading: $bytesSentTotal/$contentLength" }
                }
            }
            channel.send(Success(downloadVideoUrl, bytes))
            videoRemoveWatermark.logger.log("VideoRemoveWatermark", videoRemoveWatermark.loggable) { "Video remove watermark success: bytes = ${bytes.size}" }
        } catch (e: Exception) {
            // Errors from request, polling or download, and the checkNotNull failures above, all
            // end up here as a Failure message.
            channel.send(Failure(e))
            videoRemoveWatermark.logger.error("VideoRemoveWatermark", videoRemoveWatermark.loggable) { "Video remove watermark failure: $e" }
        } finally {
            // This also runs after each early return, so the channel is closed on every path.
            channel.close()
            videoRemoveWatermark.logger.log("VideoRemoveWatermark", videoRemoveWatermark.loggable) { "Video remove watermark channel closed" }
        }
    }
}
