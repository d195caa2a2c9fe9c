/*
 * Submits a video URL to a cloud background-removal service, polls for the result, and downloads
 * the output, all through a generic CloudProcessingRequest. The three private suspend functions
 * are passed to that requester as function references, and the requester decides when each one
 * runs. request returns the msg_id that polling sends back, and polling yields the result URL that
 * download fetches. All three use the same HttpClient, and request and polling also send the same
 * credentials.
 */
package com.nordadex.kmp.remove.bg

import com.nordadex.kmp.networking.request.CloudProcessingBaseBuilder
import com.nordadex.kmp.networking.request.CloudProcessingRequest
import com.nordadex.kmp.networking.request.PollingResult
import com.nordadex.kmp.networking.request.RequestResult
import com.nordadex.konnect.logger.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.prepareGet
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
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

class RemoveVideoBg(
    private val apiKey: String,
    private val apiSecret: String,
    private val requestUrl: String,
    private val pollingUrl: String,
    private val httpClient: HttpClient,
    logger: Logger,
    private val loggable: Logger.Loggable
) {
    /**
     * nMask is written into the "parameter" object of the submit body, and it defaults to true.
     */
    data class CustomParams(val nMask: Boolean = true)

    class Builder : CloudProcessingBaseBuilder<RemoveVideoBg>() {
        /**
         * The !! on apiKey and secret throws a NullPointerException if the builder was not given
         * them.
         */
        override fun create(): RemoveVideoBg {
            return RemoveVideoBg(
                apiKey = apiKey!!,
                apiSecret = secret!!,
                requestUrl = requestUrl,
                pollingUrl = pollingUrl,
                httpClient = httpClient,
                logger = logger,
                loggable = logLevel
            )
        }
    }

    /**
     * This is built at construction time from the logger constructor parameter, and the function
     * references are bound to this instance.
     */
    val requestClient = CloudProcessingRequest<CustomParams>(
        logger, loggable, ::request, ::polling, ::download
    )

    // customParams is unused here; the parameter is required by the requester's function type.
    private suspend fun download(
        url: String,
        customParams: CustomParams,
        onProgress: suspend (Long, Long) -> Unit
    ): ByteArray {
        // No api_key or api_secret headers are sent here, unlike request and polling. onDownload
        // passes bytes received and total size to the caller's progress callback.
        val statement: HttpStatement = httpClient.prepareGet {
            url(url)
            accept(ContentType.Any)
            onDownload(onProgress)
        }
        // readBytes holds the whole downloaded file in memory as one array.
        return statement.execute().readBytes()
    }

    // customParams is unused here; the parameter is required by the requester's function type.
    private suspend fun polling(msgId: String, customParams: CustomParams): PollingResult {
        val response: HttpResponse = httpClient.post(pollingUrl) {
            header("api_key", apiKey)
            header("api_secret", apiSecret)
            header("msg_id", msgId)
        }
        // getValue throws NoSuchElementException when error_code or error_msg is missing, which is
        // stricter than request's defaults.
        val json = Json.decodeFromString<JsonObject>(response.body<String>())
        val errorCode = json.getValue("error_code").jsonPrimitive.int
        val errorMsg = json.getValue("error_msg").jsonPrimitive.content
        // The list may be absent or JSON null, and only its first entry is read.
        val mediaInfo = json["media_info_list"]?.takeIf { it !is JsonNull }?.jsonArray?.getOrNull(0)?.jsonObject
        // Only error code 0 produces a URL. Any other code returns null, and code 0 with no media
        // info fails in checkNotNull with an IllegalStateException.
        val imageUrl = if (errorCode == 0) {
            checkNotNull(mediaInfo) { "Media info list must not be null when error code is 0." }
            mediaInfo.getValue("media_data").jsonPrimitive.content
        } else null
        return PollingResult(errorCode, errorMsg, msgId, imageUrl)
    }

    private suspend fun request(
        videoUrl: String,
        customParams: CustomParams,
        onProgress: suspend (Long, Long) -> Unit
    ): RequestResult {
        val response: HttpResponse = httpClient.post(requestUrl) {
            contentType(ContentType.Application.Json)
            header("api_key", apiKey)
            header("api_secret", apiSecret)
            // The body sends the video as a URL typed MP4, not as uploaded bytes.
            setBody(buildJsonObject {
                putJsonArray("media_info_list") {
                    addJsonObject {
                        put("media_data", videoUrl)
                        putJsonObject("media_profiles") {
                            put("media_data_type", "MP4")
                        }
                    }
                }
                putJsonObject("parameter") {
                    put("nMask", customParams.nMask)
                }
            }.toString())
            // Upload progress covers only this small JSON body, because the video itself is
            // referenced by URL.
            onUpload(onProgress)
        }
        val json = Json.decodeFromString<JsonObject>(response.body<String>())
        // A missing error_code counts as 0 and a missing error_msg as "Success", so an empty
        // object reads as success with a null msgId.
        val errCode = json["error_code"]?.jsonPrimitive?.int ?: 0
        val errMsg = json["error_msg"]?.jsonPrimitive?.content ?: "Success"
        val msgId = json["msg_id"]?.jsonPrimitive?.content
        return RequestResult(errCode, errMsg, msgId)
    }
}
