/*
 * Wraps a cloud inpainting service that uses a submit-then-poll protocol. Builder checks the
 * credentials and supplies an HttpClient. process runs one job on the caller's scope: it submits
 * the image, mask and parameters, polls until the status leaves PROCESSING, and starts one
 * ProcessTask per requested result. Every stage writes into a list of unlimited channels, one per
 * result. These are returned at once as flows and closed in a finally block when the job ends.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

import androidx.compose.material.LogFilters
import com.nordadex.konnect.logger.Logger
import com.nordadex.kmp.inpainting.InpaintingCalls
import com.nordadex.kmp.inpainting.InpaintingException
import com.nordadex.kmp.inpainting.InpaintingResult
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Cloud inpainting that makes several results of one image and mask in one request: the upload and the
 * polling are reported on every result's flow, then each result is downloaded into its own flow
 * (ProcessTask).
 */
class ImageInpainting internal constructor(
    private val apiKey: String,
    private val apiSecret: String,
    private val requestUrl: String,
    private val pollingUrl: String,
    private val httpClient: HttpClient,
    val logger: Logger,
    val logEnabled: Logger.Loggable,
) {

    /** One result of a finished job, as the polling answer lists it. */
    data class InpaintingPollResponse(val url: String?)

    /**
     * Uses this instance's httpClient and passes the listener through to InpaintingCalls.download
     * unchanged.
     */
    suspend fun download(url: String, listener: suspend (Long, Long) -> Unit): ByteArray =
        InpaintingCalls.download(httpClient, url, listener)

    class Builder {
        var apiKey: String? = null
        var secret: String? = null
        var requestUrl: String = ""
        var pollingUrl: String = ""
        var httpClient: HttpClient? = null
        var logger: Logger = Logger.DEFAULT
        var logEnabled: Logger.Loggable = LogFilters.allowAll
        var connectTimeout: Long = 5_000
        var requestTimeout: Long = 10 * 60 * 1000
        var socketTimeout: Long = 10 * 60 * 1000

        /**
         * If apiKey or secret is unset, build throws IllegalStateException. A supplied httpClient
         * is used as is; otherwise a new client is created with HttpTimeout installed and
         * configured by BuilderInstallBlock from this Builder.
         */
        fun build(): ImageInpainting = ImageInpainting(
            checkNotNull(apiKey) { "Image inpainting api key must be set." },
            checkNotNull(secret) { "Image inpainting secret must be set." },
            requestUrl, pollingUrl,
            httpClient ?: HttpClient { install(HttpTimeout, BuilderInstallBlock(this@Builder)) },
            logger, logEnabled,
        )
    }

    companion object {
        private const val TAG = "ImageInpainting"

        /** Asks for count results; returns one flow per result, in the order the service lists them. */
        fun process(
            inpainting: ImageInpainting,
            scope: CoroutineScope,
            imageUrl: String,
            maskUrl: String,
            timestamp: Long,
            prompt: String,
            count: Int,
            pollingInterval: Long = 1000L,
            pollingTimes: Int = 120,
        ): List<Flow<InpaintingResult>> = with(inpainting) {
            // Unlimited capacity means send never suspends, so the job runs even before anyone
            // collects. A negative count makes List throw IllegalArgumentException on the caller's
            // side, before anything is launched.
            val channels = List(count) { Channel<InpaintingResult>(Channel.UNLIMITED) }
            scope.launch(Dispatchers.IO) {
                try {
                    logger.info(TAG, logEnabled, StartLog(imageUrl))
                    val parameter = buildJsonObject {
                        put("prompt", prompt)
                        put("timestamp", timestamp)
                        put("result_count", count)
                    }
                    val submitted = InpaintingCalls.submit(
                        httpClient, requestUrl, apiKey, apiSecret, imageUrl, maskUrl, parameter,
                        UploadProgressCollector(channels, inpainting)
                    )
                    if (submitted.errorCode != InpaintingCalls.SUCCESS) {
                        val exception = InpaintingException(submitted.errorMsg)
                        channels.forEach { it.send(InpaintingResult.Failure(exception)) }
                        logger.error(TAG, logEnabled, InpaintingFailureLog(exception))
                        return@launch
                    }
                    // A success answer without msgId throws here, and the catch below turns that
                    // into a Failure on every flow.
                    val msgId = checkNotNull(submitted.msgId) { "Msg id must not be null." }
                    var polled: InpaintingCalls.Polled? = null
                    // Each round first reports Polling(times), counting from 1, then polls once.
                    // Any code other than PROCESSING ends the loop. The delay also follows the
                    // last round, so with the defaults a job still processing after 120 rounds has
                    // waited about 120 seconds. It then reaches the check below with the last
                    // answer.
                    for (times in 1..pollingTimes) {
                        channels.forEach { it.send(InpaintingResult.Polling(times)) }
                        logger.info(TAG, logEnabled, PollingLog(times))
                        polled = InpaintingCalls.poll(httpClient, pollingUrl, apiKey, apiSecret, msgId)
                        if (polled.errorCode != InpaintingCalls.PROCESSING) break
                        delay(pollingInterval)
                    }
                    // This is null only when pollingTimes is below 1. In that case the loop never
                    // runs, and this line throws into the catch.
                    val result = checkNotNull(polled) { "Polling result must not be null." }
                    if (result.errorCode != InpaintingCalls.SUCCESS) {
                        val exception = InpaintingException(result.errorMsg)
                        channels.forEach { it.send(InpaintingResult.Failure(exception)) }
                        logger.error(TAG, logEnabled, InpaintingFailureLog2(exception))
                        return@launch
                    }
                    // coroutineScope waits for every ProcessTask, so the finally block closes the
                    // channels only after all downloads end. If one task throws, its siblings are
                    // cancelled and the catch sends a Failure to every channel. Index i takes the
                    // service's i-th URL; if there are fewer URLs than count, the later responses
                    // carry a null url.
                    coroutineScope {
                        channels.indices.forEach { index ->
                            val response = InpaintingPollResponse(result.urls.getOrNull(index))
                            launch { ProcessTask(response, inpainting, channels, index).invoke(this) }
                        }
                    }
                } catch (e: Exception) {
                    channels.forEach { it.send(InpaintingResult.Failure(e)) }
                    logger.error(TAG, logEnabled, ExceptionFailureLog(e))
                } finally {
                    channels.forEach { it.close() }
                    logger.info(TAG, logEnabled, ChannelClosedLog)
                }
            }
            // These flows are returned before the launched job does its work. receiveAsFlow hands
            // each element to only one collector, so each flow is meant to be collected once.
            channels.map { it.receiveAsFlow() }
        }
    }
}
