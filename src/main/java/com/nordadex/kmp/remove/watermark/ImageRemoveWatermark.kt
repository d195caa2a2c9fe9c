/*
 * Submits an image URL to a remote watermark removal job, polls until a result is ready, then
 * downloads the output. Progress is reported as a flow of WatermarkState values. The public
 * request launches a coroutine on the IO dispatcher in the caller's scope. That coroutine calls
 * the private request to submit the job, then calls polling in a loop with a delay between tries,
 * then calls download once a result URL appears. States go into an unlimited channel that is
 * closed in a finally block, so the returned flow ends after the last state. The api key and
 * secret travel as query parameters on both the submit and poll calls.
 */
package com.nordadex.kmp.remove.watermark

import com.nordadex.konnect.logger.Logger

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.content.ProgressListener
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentType
import io.ktor.http.contentType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.IO
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class ImageRemoveWatermark internal constructor(
    private val apiKey: String,
    private val apiSecret: String,
    private val requestUrl: String,
    private val pollingUrl: String,
    private val httpClient: HttpClient,
    private val logger: Logger,
    private val loggable: Logger.Loggable,
) {
    private suspend fun download(
        downloadUrl: String,
        listener: ProgressListener
    ): ByteArray = httpClient.get(downloadUrl) {
        // With expectSuccess set, a non-2xx status throws instead of returning the bytes of an
        // error body.
        expectSuccess = true
        onDownload(listener)
    }.readBytes()

    /**
     * The reply must contain error_code and error_msg, or getValue throws NoSuchElementException.
     * On code 0 only the first media entry's media_data becomes the download URL. On any other
     * code, such as 29901, downloadUrl is null and hasWatermark is false.
     */
    private suspend fun polling(
        msgId: String
    ): PollingResult {
        val response = httpClient.post(pollingUrl) {
            parameter("api_key", apiKey)
            parameter("api_secret", apiSecret)
            parameter("msg_id", msgId)
        }
        val json = Json.decodeFromString(JsonObject.serializer(), response.body<String>())
        val errorCode = json.getValue("error_code").jsonPrimitive.int
        val errorMsg = json.getValue("error_msg").jsonPrimitive.content
        val mediaInfo = json["media_info_list"]?.jsonArray?.getOrNull(0)?.jsonObject
        val parameter = json["parameter"]?.jsonObject
        val downloadUrl = if (errorCode == 0) {
            checkNotNull(mediaInfo) { "Media info list must not be null when error code is 0." }
            mediaInfo.getValue("media_data").jsonPrimitive.content
        } else {
            null
        }
        val hasWatermark = if (errorCode == 0) {
            checkNotNull(parameter) { "Parameter must not be null when error code is 0." }
            // A missing flag counts as a watermark being present.
            (parameter["has_watermask"]?.jsonPrimitive?.int ?: 1) == 1
        } else {
            false
        }
        return PollingResult(errorCode, errorMsg, msgId, downloadUrl, hasWatermark)
    }

    /**
     * Sends one image as a one-element media_info_list plus the transparency flag. If error_code
     * or error_msg is missing from the reply, they default to 0 and "Success", so such a reply
     * counts as accepted even though msg_id may be null.
     */
    private suspend fun request(
        imageUrl: String,
        removeExplicitlyTransparentComponent: Boolean,
        listener: ProgressListener
    ): RequestResult {
        val response = httpClient.post(requestUrl) {
            contentType(ContentType.Application.Json)
            parameter("api_key", apiKey)
            parameter("api_secret", apiSecret)
            setBody(buildJsonObject {
                putJsonArray("media_info_list") {
                    addJsonObject {
                        put("media_data", imageUrl)
                    }
                }
                putJsonObject("parameter") {
                    put("remove_explicitly_transparent_component", removeExplicitlyTransparentComponent)
                }
            }.toString())
            onUpload(listener)
        }
        val json = Json.decodeFromString(JsonObject.serializer(), response.body<String>())
        return RequestResult(
            json["error_code"]?.jsonPrimitive?.int ?: 0,
            json["error_msg"]?.jsonPrimitive?.content ?: "Success",
            json["msg_id"]?.jsonPrimitive?.content,
        )
    }

    /**
     * Each call gets its own channel and job, and cancelling the scope stops the polling.
     * maxRetryCount counts only polls that give neither a result nor a failure. For example, with
     * maxRetryCount 3 and an interval of 1000, a job still processing after three polls emits
     * three Retry states over about three seconds. The flow then closes with no Success or
     * Failure.
     */
    fun request(
        scope: CoroutineScope,
        imageUrl: String,
        removeExplicitlyTransparentComponent: Boolean = true,
        maxRetryCount: Int = Int.MAX_VALUE,
        pollingIntervalMillis: Long = 1000L,
    ): Flow<WatermarkState> = Channel<WatermarkState>(Channel.UNLIMITED)
        .let { channel ->
            scope.launch(Dispatchers.IO) {
                try {
                    val submitResult = request(
                        imageUrl,
                        removeExplicitlyTransparentComponent
                    ) { _, _ -> }
                    if (submitResult.errorCode != 0) {
                        channel.send(
                            Failure(RemoveWatermarkException("${submitResult.errorCode}: ${submitResult.errorMsg}"))
                        )
                    } else {
                        // A zero submit code is taken to mean msg_id is present; if it is absent
                        // this throws NullPointerException.
                        val msgId = submitResult.msgId!!
                        var retrySum = 0
                        while (retrySum < maxRetryCount) {
                            val pollResult = polling(msgId)
                            // 29901: the job is still processing, so it is polled again below
                            if (pollResult.errorCode != 0 && pollResult.errorCode != 29901) {
                                channel.send(
                                    Failure(RemoveWatermarkException("${pollResult.errorCode}: ${pollResult.errorMsg}"))
                                )
                                break
                            } else {
                                // This check comes before the URL check, so when code 0 arrives
                                // without a watermark, nothing is downloaded.
                                if (pollResult.errorCode == 0 && !pollResult.hasWatermark) {
                                    channel.send(
                                        Failure(WatermarkNotFoundException())
                                    )
                                    break
                                } else if (pollResult.downloadUrl != null) {
                                    // Only code 0 with a watermark reaches here. The download
                                    // finishes before send, so a download exception ends the flow
                                    // without a Success.
                                    channel.send(
                                        Success(
                                            pollResult.downloadUrl,
                                            download(pollResult.downloadUrl) { _, _ -> }
                                        )
                                    )
                                    break
                                } else {
                                    // Code 29901 ends up here: emit Retry, count it, then wait
                                    // before the next poll.
                                    channel.send(Retry)
                                    retrySum += 1
                                    delay(pollingIntervalMillis)
                                }
                            }
                        }
                    }
                } finally {
                    // The channel is closed without a cause, so the collector sees a normal end
                    // even when an exception stopped the job; that exception goes to the scope
                    // instead.
                    channel.close()
                }
            }
            // The channel is returned at once, and states buffer without limit until collected, so
            // send never suspends.
            channel
        }.receiveAsFlow()

    /**
     * Create reads lateinit fields, so call build rather than create to get the key checks and a
     * default HTTP client.
     */
    class ClientBuilder : RemoveWatermarkBaseBuilder<ImageRemoveWatermark>("https://api.lab.imaging.example/v1/watermarkremove_async") {
        override fun create(): ImageRemoveWatermark {
            return ImageRemoveWatermark(
                apiKey,
                secret,
                requestUrl,
                pollingUrl,
                httpClient,
                logger,
                loggable
            )
        }
    }
}
