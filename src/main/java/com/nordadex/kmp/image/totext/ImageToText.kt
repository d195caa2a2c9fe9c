/*
 * Sends an image to a signed HTTP endpoint and reports progress and the outcome as a stream of
 * event objects. request launches a coroutine on the IO dispatcher that signs the call and posts a
 * JSON body holding the image. It pushes loading, upload, download, success or failure events into
 * an unbounded channel, which the caller reads as a Flow. Builder requires key, secret and URL
 * and, if no client is supplied, creates one with timeouts installed.
 */
package com.nordadex.kmp.image.totext

import com.nordadex.kmp.neptune.security.ApiSecurity
import androidx.compose.material.LogFilters
import com.nordadex.konnect.logger.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.IO
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import util.generateNonce

/**
 * 图像转文字
 */
class ImageToText(
    private val apiKey: String,
    private val apiSecret: String,
    private val requestUrl: String,
    private val httpClient: HttpClient,
    logger: Logger,
    private val loggable: Logger.Loggable,
) {

    /**
     * Returns at once while the work runs in scope. The returned flow can be collected only once
     * and completes after the outcome event is sent.
     */
    fun request(
        scope: CoroutineScope,
        imageData: String,
        timestamp: Long,
    ): Flow<Any> {
        // Unlimited capacity means the non-suspending trySend calls in the progress callbacks
        // never lose an event for lack of room.
        val channel = Channel<Any>(Channel.UNLIMITED)
        scope.launch(Dispatchers.IO) {
            try {
                channel.send(ImageLoading())
                val nonce = generateNonce()
                // The nonce is fresh on each call while the timestamp comes from the caller, and
                // the same values are sent as headers alongside the signature.
                val sign = ApiSecurity.sign(apiKey, apiSecret, timestamp, nonce)
                val request = HttpRequestBuilder().apply {
                    url(requestUrl)
                    accept(ContentType.Application.Json)
                    header("X-Nonce", nonce)
                    header("X-App-Key", apiKey)
                    header("X-Timestamp", timestamp)
                    header("X-Sign", sign)
                    // Produces
                    // {"media_info_list":[{"media_data":imageData,"media_profiles":{"media_data_type":"jpg"}}]},
                    // always labelling the data as jpg.
                    setBody(buildJsonObject {
                        putJsonArray("media_info_list") {
                            addJsonObject {
                                put("media_data", imageData)
                                putJsonObject("media_profiles") {
                                    put("media_data_type", "jpg")
                                }
                            }
                        }
                    }.toString())
                    onUpload { bytesSentTotal, contentLength ->
                        channel.trySend(TotextUploading(bytesSentTotal, contentLength))
                        // On the last byte, for example 2048 of 2048, ImageDownLoading marks the
                        // switch to waiting for the reply; a null length never matches, so that
                        // event is skipped.
                        if (bytesSentTotal == contentLength) {
                            channel.trySend(ImageDownLoading())
                        }
                    }
                    onDownload { bytesSentTotal, contentLength ->
                        channel.trySend(TotextDownloading(bytesSentTotal, contentLength))
                    }
                    method = HttpMethod.Post
                }
                // The body is read as text and parsed, so a non-JSON reply throws into the catch
                // below.
                val httpchain = httpClient.prepareRequest(request).execute()
                val jsonElement = Json.decodeFromString<JsonObject>(httpchain.body())
                // Only the first entry's media_extra array is read, with each element's content
                // taken as a string; an empty list throws and is reported as a failure.
                val mediaInfoList = jsonElement["media_info_list"]?.jsonArray
                if (mediaInfoList != null) {
                    val data = mediaInfoList[0].jsonObject.getValue("media_extra")
                        .jsonArray.map { it.jsonPrimitive.content }
                    channel.send(ImageToTextSuccess(data))
                } else {
                    // Without media_info_list the server's message becomes the failure, and if
                    // message is also absent, getValue throws and the catch reports that instead.
                    channel.send(
                        ImageToTextFailure(
                            ImageToTextException(
                                jsonElement.getValue("message").jsonPrimitive.content
                            )
                        )
                    )
                }
            } catch (ex: Exception) {
                // Errors from signing, sending or parsing become a failure event rather than
                // escaping the coroutine.
                channel.send(ImageToTextFailure(ex))
            } finally {
                // Closing on every path is what lets collectors of the flow finish.
                channel.close()
            }
        }
        return channel.consumeAsFlow()
    }

    class Builder {
        lateinit var requestUrl: String

        lateinit var apiKey: String

        lateinit var apiSecret: String

        lateinit var httpClient: HttpClient

        var logger: Logger = Logger.DEFAULT
        var loggable = LogFilters.allowAll
        /**
         * Defaults are 5000 ms to connect and 10 * 60 * 1000 = 600000 ms, ten minutes, for request
         * and socket; they apply only to a client built here.
         */
        private var connectTimeoutMillis = 5000L
        private var requestTimeoutMillis = 10 * 60 * 1000L
        private var socketTimeoutMillis = 10 * 60 * 1000L

        fun build(): ImageToText {
            // Each check throws IllegalStateException with its message when that field was never
            // set.
            check(::apiKey.isInitialized) { "Image classification api key must be set." }
            check(::apiSecret.isInitialized) { "Image classification secret must be set." }
            check(::requestUrl.isInitialized) { "Image classification request url must be set." }
            // A client supplied by the caller is used as given, without these timeouts.
            if (!::httpClient.isInitialized) {
                httpClient = HttpClient {
                    install(HttpTimeout) {
                        connectTimeoutMillis = this@Builder.connectTimeoutMillis
                        socketTimeoutMillis = this@Builder.socketTimeoutMillis
                        requestTimeoutMillis = this@Builder.requestTimeoutMillis
                    }
                }
            }

            return ImageToText(
                apiKey,
                apiSecret,
                requestUrl,
                httpClient,
                logger,
                loggable,
            )
        }
    }
}
