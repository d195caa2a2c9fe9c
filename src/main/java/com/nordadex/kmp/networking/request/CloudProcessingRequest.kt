/*
 * Runs a cloud processing job as a stream of events: it uploads the video with realRequest, polls
 * realPolling until a final status, then downloads the result with realDownloading. requestAsFlow
 * launches this work on the IO dispatcher in the caller's scope. It pushes Started, upload and
 * download progress, PollingState, and Success or Failure objects into an unbounded channel. The
 * channel is returned as a flow, and the finally block closes it, which ends the flow.
 */
package com.nordadex.kmp.networking.request

import util.Started
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class CloudProcessingRequest<T>(
    private val logger: Logger,
    private val loggable: Logger.Loggable,
    private val realRequest: suspend (videoUrl: String, customParams: T, progress: suspend (Long, Long) -> Unit) -> RequestResult,
    private val realPolling: suspend (msgId: String, customParams: T) -> PollingResult,
    private val realDownloading: suspend (downloadUrl: String, customParams: T, progress: suspend (Long, Long) -> Unit) -> ByteArray
) {

    /**
     * A status of 0 means the job is done.
     */
    private val successStatus = 0
    /**
     * This status means the job is still running, so polling continues; any other non-zero code
     * stops polling and is reported as a failure.
     */
    private val processingStatus = 29901

    private val logTag = "RemoveVideoBg"

    fun requestAsFlow(
        scope: CoroutineScope,
        videoUrl: String,
        customParams: T,
        pollingInterval: Long,
        pollingTimes: Int
    ) : Flow<Any> {
        // Unlimited capacity means trySend in the progress callbacks never fails for lack of room,
        // and send never suspends the worker.
        val channel = Channel<Any>(Channel.UNLIMITED)

        // The work starts as soon as this is called, not when the flow is collected, so events
        // buffer in the channel until someone collects them.
        scope.launch(Dispatchers.IO) {
            try {
                channel.send(Started())

                logger.debug(logTag, loggable) { "cloud processing start: url = $videoUrl" }

                // request
                val reqResult = realRequest(videoUrl, customParams) { bytesSentTotal: Long, contentLength: Long ->
                    val progressResult = channel.trySend(UploadProgress(bytesSentTotal, contentLength))
                    // trySend is used because the callback must not suspend; the log line is
                    // written only if the event was queued.
                    if (!progressResult.isFailure) {
                        logger.debug(logTag, loggable) { "cloud processing uploading: $bytesSentTotal/$contentLength" }
                    }
                }
                if (reqResult.errorCode != successStatus) {
                    val ex = CloudException(reqResult.errorMsg)
                    channel.send(Failure(ex))

                    logger.error(logTag, loggable) { "cloud processing failure: $ex" }

                    return@launch
                }

                // A success result without a message id throws here, and the catch below turns
                // that into a Failure event.
                val msgId = reqResult.msgId ?: error("Msg id must not be null.")

                // polling

                var pollingTime = 0
                var pollingResult: PollingResult? = null

                // Example: with pollingTimes = 3 and every poll returning 29901, three
                // PollingState events are sent, with a delay after each poll including the last,
                // and the loop ends holding a 29901 result.
                while (pollingTime < pollingTimes) {
                    pollingTime++

                    channel.send(PollingState(pollingTime))
                    logger.debug(logTag, loggable) { "cloud processing polling: times = $pollingTime" }

                    val result = realPolling(msgId, customParams)
                    pollingResult = result

                    if (result.errorCode != successStatus) {
                        if (result.errorCode != processingStatus) {
                            break
                        }
                    } else {
                        break
                    }

                    delay(pollingInterval)
                }

                // If pollingTimes is 0 or less, no poll runs and this throws into the catch.
                pollingResult ?: error("Polling result must not be null.")

                // This catches both a hard error code and running out of attempts while the job is
                // still processing.
                if (pollingResult.errorCode != successStatus) {
                    val ex = CloudException(pollingResult.errorMsg)
                    channel.send(Failure(ex))

                    logger.error(logTag, loggable) { "cloud processing failure: $ex" }

                    return@launch
                }

                // download
                val downloadUrl = pollingResult.downloadUrl ?: error("Download url must not be null.")

                val bytes = realDownloading(downloadUrl, customParams) { bytesSentTotal: Long, contentLength: Long ->
                    val progressResult = channel.trySend(DownloadProgress(bytesSentTotal, contentLength))
                    if (!progressResult.isFailure) {
                        logger.debug(logTag, loggable) { "cloud processing downloading: $bytesSentTotal/$contentLength" }
                    }
                }

                channel.send(Success(bytes))

                logger.debug(logTag, loggable) { "cloud processing success: bytes = ${bytes.size}" }
            } catch (e: Exception) {
                // Thrown exceptions, including those from the null checks above, reach the
                // collector as Failure events.
                channel.send(Failure(e))

                logger.error(logTag, loggable) { "cloud processing failure: $e" }
            } finally {
                channel.close()

                logger.debug(logTag, loggable) { "cloud processing channel closed" }
            }
        }

        return channel.consumeAsFlow()
    }

}
