/*
 * Performs one signed JSON POST to an image eraser endpoint and reports each stage through a
 * channel. The body carries an image and a mask, both as media_data strings typed jpg, plus fixed
 * processing flags. Ktor progress callbacks push upload and download events while the call runs.
 * The first entry of the reply's media_info_list becomes a Success; otherwise the reply's message
 * becomes a Failure. The channel is closed afterwards on every path, so consumers see the stream
 * end after the final event.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.eraser

import androidx.appcompat.widget.ReplyReceived
import com.nordadex.kmp.image.totext.ImageToTextException
import com.nordadex.kmp.neptune.security.ApiSecurity
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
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
import result.DownloadProgress
import result.Failure
import result.Loading
import result.Success
import result.UploadProgress
import util.NonceGenerator
import kotlin.collections.getValue

internal class ImageAiEraserClientRequest(
    private val channel: Channel<Any>,
    private val client: ImageAiEraserClient,
    private val timestamp: Long,
    private val imageData: String,
    private val maskData: String
) {
    /**
     * Emits Loading first, then progress events, and finishes with a Success or Failure carrying
     * either the returned media_data string or the error.
     */
    suspend fun run() {
        try {
            channel.send(Loading())

            // The same nonce and timestamp go into the signature and into the X-Nonce and
            // X-Timestamp headers, so they must stay in step.
            val nonce = NonceGenerator.generate()

            val sign = ApiSecurity.sign(client.apiKey, client.apiSecret, timestamp, nonce)

            val request = HttpRequestBuilder()
            request.url(client.requestUrl)
            request.contentType(ContentType.Application.Json)
            request.header("X-Nonce", nonce)
            request.header("X-App-Key", client.apiKey)
            request.header("X-Timestamp", timestamp)
            request.header("X-Sign", sign)

            val requestJson = buildJsonObject {
                // These flags are the same on every request; only the two media strings vary per
                // instance.
                put("binary_mask_tag", 1)

                put("refine_start_tag", 0)

                put("upscale_tag", 0)

                put("img_max_line_threshold", 800)

                // The image entry goes first and the mask second, each with the same jpg profile.
                putJsonArray("media_info_list") {
                    addJsonObject {
                        put("media_data", imageData)

                        putJsonObject("media_profiles") {
                            put("media_data_type", "jpg")
                        }
                    }

                    addJsonObject {
                        put("media_data", maskData)

                        putJsonObject("media_profiles") {
                            put("media_data_type", "jpg")
                        }
                    }
                }
            }.toString()

            request.setBody(requestJson)

            // The callback is not a suspend context, so trySendBlocking is used. ReplyReceived is
            // sent when the received count equals the length, for example 500 of 500 bytes.
            request.onDownload { bytesSentTotal: Long, contentLength: Long ->
                channel.trySendBlocking(
                    DownloadProgress(
                        transferProgress = bytesSentTotal,
                        totalProgress = contentLength
                    )
                )
                if (bytesSentTotal == contentLength) {
                    channel.trySendBlocking(ReplyReceived())
                }
            }

            // Upload progress has no matching completion event; the end of upload is only visible
            // as the last UploadProgress.
            request.onUpload { bytesSentTotal: Long, contentLength: Long ->
                channel.trySendBlocking(
                    UploadProgress(
                        transferProgress = bytesSentTotal,
                        totalProgress = contentLength
                    )
                )
            }

            request.method = HttpMethod.Post

            val response = HttpStatement(request, client.httpClient)
                .execute()

            // A body that is not a JSON object throws here and is reported by the catch block.
            val json = Json.decodeFromString<JsonObject>(response.body<String>())

            // A missing media_info_list falls through to the message branch, while an empty array
            // makes it[0] throw and ends in the catch block.
            json["media_info_list"]
                ?.let {
                    it.jsonArray
                }
                ?.let {
                    it[0].jsonObject
                }
                ?.let {
                    val mediaData = it.getValue("media_data").jsonPrimitive.content

                    channel.send(
                        Success(
                            data = mediaData
                        )
                    )
                } ?: run {
                // A reply with neither media_info_list nor message makes getValue throw, which is
                // also reported as a Failure.
                val message = json.getValue("message").jsonPrimitive.content

                channel.send(
                    Failure(
                        exception = ImageToTextException(
                            message = message
                        )
                    )
                )
            }

        } catch (e: Exception) {
            // Any exception from signing, the network call or parsing is passed on unchanged
            // inside the Failure.
            channel.send(
                Failure(
                    exception = e
                )
            )
        } finally {
            // Closing here ends any loop over the channel once the final event has been sent.
            channel.close()
        }
    }
}
