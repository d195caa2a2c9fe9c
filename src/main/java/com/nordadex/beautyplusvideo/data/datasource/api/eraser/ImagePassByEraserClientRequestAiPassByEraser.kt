/*
 * Sends one signed POST to requestUrl that uploads an image as JSON, and reports the outcome to
 * the caller as state objects on a channel. The channel first gets Loading, then download progress
 * and ReplyReceived while the reply streams in, and then MultiSuccess, Success or Failure. The
 * finally block closes the channel, so a consumer iterating it stops once the request ends.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.eraser

import androidx.appcompat.widget.ReplyReceived
import com.nordadex.kmp.image.totext.ImageToTextException
import com.nordadex.kmp.neptune.datetime.ServerTime
import com.nordadex.kmp.neptune.datetime.TimeUnit
import com.nordadex.kmp.neptune.security.ApiSecurity
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking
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
import result.DownloadProgress
import result.Failure
import result.Loading
import result.MultiSuccess
import result.Success
import util.NonceGenerator

/**
 * imageData goes unchanged into media_data. Once this returns, the channel is closed, so any later
 * send to it throws.
 */
suspend fun ImagePassByEraserClient.requestAiPassByEraserBlock(
    channel: SendChannel<Any>,
    imageData: String
) {

    try {

        channel.send(Loading())

        val timeStamp = ServerTime.getTimestamp(TimeUnit.SECOND)
        val uuidNonce = NonceGenerator.generate()
        // The headers below must carry the same timeStamp and uuidNonce that were signed, or the
        // signature no longer matches them.
        val signString = ApiSecurity.sign(
            this.apiKey, this.apiSecret, timeStamp, uuidNonce
        )

        val request = HttpRequestBuilder().apply {
            this.url(requestUrl)
            contentType(ContentType.Application.Json)
            header("X-Nonce", uuidNonce)
            header("X-App-Key", apiKey)
            header("X-Timestamp", timeStamp)
            header("X-Sign", signString)
            // The body holds one entry in media_info_list, marked as jpg, and asks for a jpg
            // response through parameter.rsp_media_type.
            setBody(buildJsonObject {
                putJsonArray("media_info_list") {
                    addJsonObject {
                        put("media_data", imageData)
                        putJsonObject("media_profiles") {
                            put("media_data_type", "jpg")
                        }
                    }
                }
                putJsonObject("parameter") {
                    put("rsp_media_type", "jpg")
                }
            }.toString())
        }

        // Progress updates; a further state follows once the transfer is complete
        request.onDownload { downloaded, total ->
            channel.trySendBlocking(DownloadProgress(downloaded, total))
            // ReplyReceived is sent only when downloaded equals total, which happens on the last
            // chunk when total is the full length. The results of trySendBlocking are ignored, so
            // an update that cannot be delivered is dropped without an error.
            if (downloaded == total) {
                channel.trySendBlocking(ReplyReceived())
            }
        }
        request.method = HttpMethod.Post

        val statement = HttpStatement(request, httpClient)
        val response = statement.execute()
        // The whole reply is read into memory as a String before it is parsed.
        val responseBody = response.body<String>()
        val result = Json.decodeFromString(JsonObject.serializer(), responseBody)

        val mediaInfoList =
            result["media_info_list"]?.jsonArray

        val parameter = result["parameter"]?.jsonObject

        if (mediaInfoList != null) {
            val urlList = mutableListOf<String>()
            // Every entry must have media_data, otherwise getValue throws and the catch turns that
            // into a Failure.
            mediaInfoList.forEach {
                urlList.add(it.jsonObject.getValue("media_data").jsonPrimitive.content)
            }
            val success =
                parameter?.get("flag")?.jsonPrimitive?.int == 1
            if (success) {
                channel.send(
                    MultiSuccess(urlList)
                )
            } else {
                channel.send(Success(""))
            }
        } else {
            // A reply without media_info_list must include message, otherwise getValue throws and
            // the catch block reports it.
            val msg = result.getValue("message").jsonPrimitive.content
            channel.send(Failure(ImageToTextException(msg)))
        }
    } catch (e: Exception) {
        // This catch also covers exceptions from the channel sends above, so a Failure can follow
        // a result that was already sent.
        channel.send(Failure(e))
    } finally {
        channel.close()
    }
}
