/*
 * Sends a video URL to a remote watermark-removal service, polls for the job's outcome and
 * downloads the processed file, all through one shared Ktor HttpClient. The suspending request
 * posts a JSON job description and returns the service's error code and message id. polling(msgId)
 * asks the polling endpoint about that id and maps the reply to a PollingResult. The private
 * requestAndPoll and polling overloads chain these two calls and push each result or throwable
 * into a SendChannel, closing it on failure. The flow-returning request runs a producer on
 * Dispatchers.IO and hands the caller the channel as a Flow.
 */
package com.nordadex.kmp.remove.watermark

import com.nordadex.konnect.logger.Logger

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.IO
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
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

/**
 * Holds the credentials and both endpoints used by every call; because the constructor is
 * internal, code outside the module gets an instance only through Builder.
 */
class VideoRemoveWatermark internal constructor(
    private val apiKey: String,
    private val apiSecret: String,
    private val requestUrl: String,
    private val pollingUrl: String,
    private val httpClient: HttpClient,
    internal val logger: Logger,
    internal val loggable: Logger.Loggable,
) {

    /**
     * Passes the request endpoint to the base builder; create then reads the base builder's
     * configured values into the internal constructor.
     */
    class Builder : RemoveWatermarkBaseBuilder<VideoRemoveWatermark>(
        "https://api.service.example/v1/videoinpainting_async"
    ) {

        override fun create(): VideoRemoveWatermark {
            return VideoRemoveWatermark(
                apiKey = apiKey,
                apiSecret = secret,
                requestUrl = requestUrl,
                pollingUrl = pollingUrl,
                httpClient = httpClient,
                logger = logger,
                loggable = loggable
            )
        }
    }

    /**
     * Request to remove watermark to server
     *
     * @param videoUrl the video need to be remove watermark
     * @param parameter remove watermark parameter
     * @param block upload progress listener
     * @return [RequestResult] containing the result of request
     */
    suspend fun request(
        videoUrl: String,
        parameter: Boolean,
        block: suspend (Long, Long) -> Unit
    ): RequestResult {
        // The statement executes on the shared httpClient, so plugins and engine settings
        // installed there apply to this call.
        val response = HttpStatement(
            HttpRequestBuilder().apply {
                url(requestUrl)
                contentType(ContentType.Application.Json)
                // Key and secret travel in the URL query string, not in the JSON body.
                parameter("api_key", apiKey)
                parameter("api_secret", apiSecret)

                // The body holds exactly one media entry and is sent as its serialized JSON
                // string.
                setBody(buildJsonObject {
                    putJsonArray("media_info_list") {
                        addJsonObject {
                            put("media_data_type", "url")
                            put("media_type", "video")
                            put("media_data_body", videoUrl)
                            put("media_encoding_type", "video/mp4")
                        }
                    }
                    putJsonObject("parameter") {
                        // true sends 1 for both watermark flags and false sends 0 for both, while
                        // need_extened_info is 1 in every request.
                        put("has_watermask", if (parameter) 1 else 0)
                        put("need_remove_watermask", if (parameter) 1 else 0)
                        put("need_extened_info", 1)
                    }
                }.toString())

                // block receives the bytes sent so far and the total, as reported by Ktor's upload
                // progress.
                onUpload(block)
                method = HttpMethod.Post
            },
            httpClient
        ).execute()

        // A body that isn't a JSON object throws here and reaches the caller; requestAndPoll
        // catches it and forwards it to the channel.
        val json = Json.decodeFromString(JsonObject.serializer(), response.body())

        // Missing fields fall back to defaults: a body of {"msg_id":"abc"} yields RequestResult(0,
        // "Success", "abc").
        val errorCode = json["error_code"]?.jsonPrimitive?.int ?: 0
        val errorMsg = json["error_msg"]?.jsonPrimitive?.content ?: "Success"
        val msgId = json["msg_id"]?.jsonPrimitive?.content
        return RequestResult(errorCode, errorMsg, msgId)
    }

    /**
     * Request to remove watermark to server and poll for the result
     *
     * @param scope Job scope
     * @param videoUrl the video need to be remove watermark
     * @return flow of the job's events (upload, polling and download progress), ending with Success or Failure
     */
    fun request(scope: CoroutineScope, videoUrl: String): Flow<Any> {
        // With unlimited capacity, trySend never fails for lack of room, only once the channel is
        // closed.
        val c = Channel<Any>(Channel.UNLIMITED)
        scope.launch(Dispatchers.IO) {
            // Int.MAX_VALUE attempts keeps polling while the service answers 29901, with one
            // second between polls.
            RequestProducer(c, this@VideoRemoveWatermark, videoUrl, true, Int.MAX_VALUE, 1000L).invoke(this)
        }
        // It ends once the producer closes the channel.
        return c.receiveAsFlow()
    }

    private suspend fun requestAndPoll(
        channel: SendChannel<Any>,
        videoUrl: String,
        parameter: Boolean,
        attempts: Int,
        pollingDelayMillis: Long
    ) {
        // Network and parsing errors from request become an item in the channel instead of
        // propagating, and the channel is then closed.
        val requestResult = kotlin.runCatching {
            request(videoUrl, parameter) { _, _ -> }
        }.getOrElse {
            channel.trySend(it)
            channel.close()
            return
        }

        if (requestResult.errorCode != 0) {
            // The message is the data class's toString, such as "RequestResult(errorCode=…,
            // errorMsg=…, msgId=…)".
            channel.trySend(ServerErrorException(requestResult.toString()))
            channel.close()
            return
        }

        // The !! throws NullPointerException if a reply with code 0 carries no msg_id, and that
        // exception is not caught here.
        polling(channel, requestResult.msgId!!, attempts, pollingDelayMillis)
    }

    private suspend fun polling(channel: SendChannel<Any>, msgId: String, attempts: Int, pollingDelayMillis: Long) {
        var pollingAttempts = attempts
        // Post-decrement means attempts = 2 gives two polls; the third test sees 0 > 0, fails, and
        // leaves the counter at -1.
        while (pollingAttempts-- > 0) {
            val result = polling(msgId)
            // Every result, whatever its code, reaches the consumer before the code is checked.
            val trySendResult = channel.trySend(result)
            if (trySendResult.isSuccess) {
                logger.debug("VideoRemoveWatermark", loggable) {
                    "VideoRemoveWatermark.requestAndPollFlow result $result  trying send to consumer"
                }
            } else {
                logger.warn("VideoRemoveWatermark", loggable) {
                    "VideoRemoveWatermark.requestAndPollFlow trying send to consumer failed"
                }
                // A failed trySend means the channel takes no more items, so the loop closes it
                // and stops.
                channel.close()
                break
            }

            if (result.errorCode != 0 && result.errorCode != STATUS_PREPARED && result.errorCode != STATUS_PROCESSING) break
            delay(pollingDelayMillis)
        }
        // When the loop runs out of attempts, the counter ends at -1, so this branch reports the
        // polling limit.
        if (pollingAttempts <= 0) {
            channel.trySend(ServerErrorException("VideoRemoveWatermark event reach the limit of  polling attempts"))
            channel.close()
        }
    }

    /**
     * Unlike request, this call sends no body; msg_id goes in the query string with the
     * credentials.
     */
    internal suspend fun polling(msgId: String): PollingResult {
        val response = HttpStatement(
            HttpRequestBuilder().apply {
                url(pollingUrl)
                parameter("api_key", apiKey)
                parameter("api_secret", apiSecret)
                parameter("msg_id", msgId)
                method = HttpMethod.Post
            },
            httpClient
        ).execute()

        val jsonObject = Json.decodeFromString(JsonObject.serializer(), response.body())

        with(jsonObject) {
            // getValue throws NoSuchElementException if error_code or error_msg is absent, and
            // .int throws if the code isn't an integer, whereas request falls back to defaults.
            val errorCode = getValue("error_code").jsonPrimitive.int
            val errorMsg = getValue("error_msg").jsonPrimitive.content
            // Only the first media entry is read, and an empty array gives null.
            val mediaInfoList = get("media_info_list")?.jsonArray?.getOrNull(0)?.jsonObject
            val parameter = get("parameter")?.jsonObject
            val downloadUrl = if (errorCode == 0) {
                // A reply with code 0 but no media entry fails here with IllegalStateException.
                checkNotNull(mediaInfoList) {
                    "Media info list must not be null when error code is 0."
                }
                mediaInfoList.getValue("media_data").jsonPrimitive.content
            } else {
                null
            }
            // A missing "has_watermask" counts as having a watermark
            val hasWatermark = if (errorCode == 0) {
                checkNotNull(parameter) {
                    "Parameter must not be null when error code is 0."
                }
                // A value of 1 gives true and any other integer gives false, such as 0 giving
                // false.
                parameter["has_watermask"]?.jsonPrimitive?.int?.let { it == 1 } ?: true
            } else {
                false
            }

            return PollingResult(errorCode, errorMsg, msgId, downloadUrl, hasWatermark)
        }
    }

    /**
     * The whole response is buffered into one ByteArray, and block receives the bytes received so
     * far and the total length during the transfer.
     */
    suspend fun download(url: String, block: suspend (Long, Long) -> Unit): ByteArray {
        return HttpStatement(
            builder = HttpRequestBuilder().apply {
                url(url)
                timeout { }
                onDownload(block)
                method = HttpMethod.Get
            },
            client = httpClient
        ).execute().readBytes()
    }

    companion object {
        /** Polling codes that keep polling: the service answers 29901 while a job is pending or running. */
        const val STATUS_PREPARED = 29901
        const val STATUS_PROCESSING = 29901
    }
}
