/*
 * Runs one inpainting request as a background job whose progress arrives as events. process()
 * launches a coroutine on the caller's scope that submits the image and mask through
 * InpaintingCalls, polls the returned msg_id until the service stops answering PROCESSING, then
 * downloads the first result URL. Every event goes into an unbounded channel that the returned
 * flow reads, so the job runs whether or not anyone collects yet. Any exception along the way ends
 * the flow with a single Failure, and the channel is closed in every case.
 */
package com.nordadex.kmp.inpainting

import androidx.compose.material.LogFilters
import com.nordadex.konnect.logger.Logger
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Inpainting of one image (the v1/v2 endpoints): the mask's part of the image is redrawn after the
 * prompt. process() asks for one result and reports Uploading, Polling, Downloading and then Success or
 * Failure on the returned flow.
 */
class ImageInpainting internal constructor(
    private val apiKey: String,
    private val apiSecret: String,
    private val requestUrl: String,
    private val pollingUrl: String,
    private val httpClient: HttpClient,
    private val logger: Logger,
    private val loggable: Logger.Loggable,
) {

    /**
     * Both URLs default to empty and are not checked here; only the key and the secret are
     * required by build().
     */
    class Builder {
        var apiKey: String? = null
        var secret: String? = null
        var requestUrl: String = ""
        var pollingUrl: String = ""
        var httpClient: HttpClient? = null
        var logger: Logger = Logger.DEFAULT
        var loggable: Logger.Loggable = LogFilters.allowAll

        /**
         * build() throws IllegalStateException when apiKey or secret is still null; a missing
         * httpClient is replaced by a new default HttpClient().
         */
        fun build(): ImageInpainting = ImageInpainting(
            checkNotNull(apiKey) { "Image inpainting api key must be set." },
            checkNotNull(secret) { "Image inpainting secret must be set." },
            requestUrl, pollingUrl, httpClient ?: HttpClient(), logger, loggable,
        )
    }

    companion object {
        private const val TAG = "ImageInpainting"

        fun process(
            inpainting: ImageInpainting,
            scope: CoroutineScope,
            imageUrl: String,
            maskUrl: String,
            timestamp: Long,
            prompt: String,
            imageWidth: Int,
            imageHeight: Int,
            categoryId: Int,
            pollingInterval: Long = 1000L,
            pollingTimes: Int = 120,
        ): Flow<InpaintingResult> = with(inpainting) {
            // UNLIMITED capacity keeps send() from suspending, so the upload and download progress
            // callbacks never wait on a slow collector.
            val channel = Channel<InpaintingResult>(Channel.UNLIMITED)
            // The job is tied to scope: cancelling scope stops the submitting, polling and
            // downloading.
            scope.launch(Dispatchers.IO) {
                try {
                    logger.info(TAG, loggable) { "Image inpainting start: url = $imageUrl" }
                    val parameter = buildJsonObject {
                        put("prompt", prompt)
                        put("category_id", categoryId)
                        put("width", imageWidth)
                        put("height", imageHeight)
                        put("timestamp", timestamp)
                        put("result_count", 1)
                    }
                    val submitted = InpaintingCalls.submit(httpClient, requestUrl, apiKey, apiSecret, imageUrl, maskUrl, parameter) { sent, total ->
                        channel.send(InpaintingResult.Uploading(sent, total))
                    }
                    // A non-zero error_code from the submit step ends the job here with the
                    // service's error_msg; a missing msg_id after success fails on the next line.
                    if (submitted.errorCode != InpaintingCalls.SUCCESS) throw InpaintingException(submitted.errorMsg)
                    val msgId = checkNotNull(submitted.msgId) { "Msg id must not be null." }
                    var polled: InpaintingCalls.Polled? = null
                    // Each round reports its 1-based count, then stops at the first answer other
                    // than PROCESSING; with the defaults that is at most 120 polls about 1000 ms
                    // apart, roughly two minutes. A pollingTimes below 1 leaves polled null, which
                    // fails on the check below.
                    for (times in 1..pollingTimes) {
                        channel.send(InpaintingResult.Polling(times))
                        polled = InpaintingCalls.poll(httpClient, pollingUrl, apiKey, apiSecret, msgId)
                        if (polled.errorCode != InpaintingCalls.PROCESSING) break
                        delay(pollingInterval)
                    }
                    val result = checkNotNull(polled) { "Polling result must not be null." }
                    // Still PROCESSING after the last round counts as an error too, carrying the
                    // service's message for that state.
                    if (result.errorCode != InpaintingCalls.SUCCESS) throw InpaintingException(result.errorMsg)
                    // result_count is 1, so only the first returned URL is downloaded.
                    val url = checkNotNull(result.urls.firstOrNull()) { "Download url must not be null." }
                    val bytes = InpaintingCalls.download(httpClient, url) { received, total ->
                        channel.send(InpaintingResult.Downloading(received, total))
                    }
                    channel.send(InpaintingResult.Success(bytes))
                    logger.info(TAG, loggable) { "Image inpainting success: bytes = ${bytes.size}" }
                } catch (e: Exception) {
                    // Errors from checkNotNull, the HTTP calls and JSON parsing all end up here as
                    // one Failure event.
                    channel.send(InpaintingResult.Failure(e))
                    logger.error(TAG, loggable) { "Image inpainting failure: $e" }
                } finally {
                    // Closing in finally completes the flow for its collector after either Success
                    // or Failure.
                    channel.close()
                }
            }
            // Events sent before collection starts stay buffered in the channel until read.
            channel.receiveAsFlow()
        }
    }
}
