/*
 * Runs a cloud processing job in three stages: upload through the supplied request function, poll
 * by message id until the job ends, then download the result, reporting each stage as
 * CloudTaskState values on a Flow. All three suspend lambdas run in that order inside one IO
 * coroutine started on the caller's scope. Progress callbacks push Uploading and Downloading
 * states into the same channel that carries every other state. A non-success code or any exception
 * ends the job with a Failure state, and the channel is closed on every path so the flow
 * completes.
 */
package com.nordadex.beautyplusvideo.cloud

import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

/**
 * 提供给用户指定的request方法，rp后自动轮询，获取远程处理完成的结果
 */
class CloudProcessingRequest<T>(
    private val logger: Logger,
    private val loggable: Logger.Loggable,
    private val realRequest: suspend (
        String,
        T,
        suspend (bytesSentTotal: Long, contentLength: Long) -> Unit
    ) -> RequestResult,
    private val realPolling: suspend (String, T) -> PollingResult, // 轮询代码，异常在request内捕获
    private val realDownloading: suspend (
        String,
        T,
        suspend (bytesSentTotal: Long, contentLength: Long) -> Unit
    ) -> ByteArray, // 下载代码，异常在request内捕获
    private val successCode: Int = 0,
    private val processingCode: Int = 29901,
    private val logTag: String = "AiRepair"
) {
    /**
     * Returns at once; the work starts in the given scope right away, whether or not the returned
     * flow is collected.
     */
    fun request(
        scope: CoroutineScope,
        videoUrl: String,
        customParams: T,
        pollingInterval: Long,
        pollingTimes: Int
    ): Flow<CloudTaskState> {
        // Unlimited capacity means a slow collector never makes send or trySendBlocking wait for
        // room, so buffered progress states are kept rather than dropped.
        val channel = Channel<CloudTaskState>(Channel.UNLIMITED)
        scope.launch(Dispatchers.IO) {
            try {
                channel.send(CloudTaskState.IdleState())
                logger.debug(logTag, loggable) {
                    "cloud processing start: url = $videoUrl"
                }
                // Any failed trySendBlocking is not logged; with unlimited capacity that happens
                // only after the channel is closed.
                val request = realRequest(videoUrl, customParams) { bytesSentTotal, contentLength ->
                    val isSuccess = channel.trySendBlocking(
                        CloudTaskState.Uploading(
                            bytesSentTotal = bytesSentTotal,
                            contentLength = contentLength
                        )
                    ).isSuccess
                    if (isSuccess) {
                        logger.debug(logTag, loggable) {
                            "cloud processing uploading: $bytesSentTotal/$contentLength"
                        }
                    }
                }
                // The early return@launch still runs the finally block, so the flow completes
                // after the Failure state.
                if (request.errorCode != successCode) {
                    // 请求失败
                    val exception = CloudException(request.errorMsg)
                    channel.send(CloudTaskState.Failure(exception))
                    logger.error(logTag, loggable) {
                        "cloud processing failure: $exception"
                    }
                    return@launch
                }
                // A missing msgId throws, and the catch below turns it into a Failure state.
                val msgId = request.msgId ?: throw IllegalStateException("Msg id must not be null.")
                var pollingResult: PollingResult? = null
                // Only processingCode keeps polling, and each Polling state carries a count that
                // starts at 1. Example: pollingTimes = 3 with results 29901, 29901, 0 gives three
                // polls, two delays of pollingInterval, then a break.
                for (times in 0..<pollingTimes) {
                    val currentTimes = times + 1
                    channel.send(CloudTaskState.Polling(times = currentTimes, pollingMsgId = msgId))
                    logger.debug(logTag, loggable) {
                        "cloud processing polling: times = $currentTimes"
                    }
                    val queryResult = realPolling.invoke(msgId, customParams)
                    pollingResult = queryResult
                    if (queryResult.errorCode == successCode || queryResult.errorCode != processingCode) {
                        break
                    }
                    delay(pollingInterval)
                }
                // If pollingTimes is zero or negative, the loop never runs and this throws, which
                // ends in Failure.
                val currentPollingResult =
                    pollingResult ?: throw IllegalStateException("Polling result must not be null.")
                // This covers both an error code from the server and running out of attempts while
                // the last result is still processingCode.
                if (currentPollingResult.errorCode != successCode) {
                    // 请求失败
                    val exception = CloudException(currentPollingResult.errorMsg)
                    channel.send(CloudTaskState.Failure(exception))
                    logger.error(logTag, loggable) {
                        "cloud processing failure: $exception"
                    }
                    return@launch
                }
                val downloadUrl =
                    currentPollingResult.downloadUrl ?: throw IllegalStateException("Download url must not be null.")
                val bytes = realDownloading.invoke(downloadUrl, customParams) { bytesSentTotal, contentLength ->
                    val isSuccess = channel.trySendBlocking(
                        CloudTaskState.Downloading(
                            bytesSentTotal = bytesSentTotal,
                            contentLength = contentLength
                        )
                    ).isSuccess
                    if (isSuccess) {
                        logger.debug(logTag, loggable) {
                            "cloud processing downloading: $bytesSentTotal/$contentLength"
                        }
                    }
                }
                // Success pairs the downloaded bytes with the body of the final poll result.
                channel.send(CloudTaskState.Success(bytes, currentPollingResult.body))
                logger.debug(logTag, loggable) {
                    "cloud processing success: bytes = ${bytes.size}"
                }
            } catch (e: Exception) {
                // Exceptions from the three lambdas and from the null checks all end up here as a
                // Failure state.
                channel.send(CloudTaskState.Failure(e))
                logger.error(logTag, loggable) {
                    "cloud processing failure: $e"
                }
            } finally {
                // Closing the channel lets the collector finish after it has drained the buffered
                // states.
                channel.close()
                logger.debug(logTag, loggable) {
                    "cloud processing channel closed"
                }
            }
        }
        // consumeAsFlow allows the flow to be collected only once.
        return channel.consumeAsFlow()
    }
}
