/*
 * Each function issues one HTTP request with the given client and returns only what the inpainting
 * flow needs: submit() posts the image and mask URLs with the options and yields the error code
 * and msg_id, poll() asks about that msg_id and yields the result URLs, and download() fetches one
 * URL's bytes. Progress of the upload and the download is passed to the caller's suspend lambda.
 * The functions hold no state; ImageInpainting calls them in that order.
 */
package com.nordadex.kmp.inpainting

import io.ktor.client.HttpClient
import io.ktor.client.call.body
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
 * The inpainting service's calls, shared by both inpainting clients: an async request (api_key/api_secret
 * in the query, the image and the mask URLs in media_info_list, the options in parameter), polling by
 * msg_id (29901 while processing) that answers one URL per result, and the download of a result.
 */
internal object InpaintingCalls {
    /**
     * SUCCESS ends polling with results and PROCESSING keeps it going; ImageInpainting treats any
     * other code as a failure.
     */
    const val SUCCESS = 0
    const val PROCESSING = 29901

    class Submitted(val errorCode: Int, val errorMsg: String, val msgId: String?)
    class Polled(val errorCode: Int, val errorMsg: String, val urls: List<String>)

    suspend fun submit(
        client: HttpClient, url: String, apiKey: String, apiSecret: String,
        imageUrl: String, maskUrl: String, parameter: JsonObject,
        progress: suspend (Long, Long) -> Unit,
    ): Submitted {
        /**
         * The key and secret go as query parameters and the JSON document as the body, sent as a
         * string with an explicit JSON content type.
         */
        val response = client.post(url) {
            contentType(ContentType.Application.Json)
            parameter("api_key", apiKey)
            parameter("api_secret", apiSecret)
            setBody(buildJsonObject {
                putJsonArray("media_info_list") {
                    // The image is always the first entry and the mask the second, each marked as
                    // a URL rather than inline data.
                    for (media in listOf(imageUrl, maskUrl)) addJsonObject {
                        put("media_data", media)
                        putJsonObject("media_profiles") { put("media_data_type", "url") }
                    }
                }
                put("parameter", parameter)
            }.toString())
            onUpload { sent, total -> progress(sent, total) }
        }
        /**
         * The body is parsed whatever the HTTP status; an answer that is not a JSON object throws
         * here.
         */
        val json = Json.decodeFromString(JsonObject.serializer(), response.body<String>())
        /**
         * A missing error_code or error_msg is read as success, so only a missing msg_id shows
         * that the request was not taken; ImageInpainting checks for it.
         */
        return Submitted(
            json["error_code"]?.jsonPrimitive?.int ?: SUCCESS,
            json["error_msg"]?.jsonPrimitive?.content ?: "Success",
            json["msg_id"]?.jsonPrimitive?.content,
        )
    }

    suspend fun poll(client: HttpClient, url: String, apiKey: String, apiSecret: String, msgId: String): Polled {
        // Unlike submit, poll sends no body; msg_id travels in the query alongside the
        // credentials.
        val response = client.post(url) {
            parameter("api_key", apiKey)
            parameter("api_secret", apiSecret)
            parameter("msg_id", msgId)
        }
        val json = Json.decodeFromString(JsonObject.serializer(), response.body<String>())
        // A missing media_info_list gives an empty list, while an entry without media_data throws.
        val urls = json["media_info_list"]?.jsonArray.orEmpty()
            .map { it.jsonObject.getValue("media_data").jsonPrimitive.content }
        // Here error_code and error_msg are required: getValue throws when either is absent.
        return Polled(json.getValue("error_code").jsonPrimitive.int, json.getValue("error_msg").jsonPrimitive.content, urls)
    }

    suspend fun download(client: HttpClient, url: String, progress: suspend (Long, Long) -> Unit): ByteArray =
        client.get(url) {
            // expectSuccess makes a non-2xx answer throw instead of returning an error page as the
            // result bytes.
            expectSuccess = true
            onDownload { received, total -> progress(received, total) }
        }.readBytes()
}
