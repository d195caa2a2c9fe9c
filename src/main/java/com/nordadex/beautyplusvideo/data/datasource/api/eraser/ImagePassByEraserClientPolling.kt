/*
 * Extends ImagePassByEraserClient with a single status poll: a GET to pollingUrl carries the key
 * and secret as query parameters and runs on the client's httpClient. The JSON reply is folded
 * into a PollingResult. Nothing is caught here, so network, JSON and missing-field errors reach
 * the caller.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.eraser

import com.nordadex.beautyplusvideo.cloud.PollingResult
import com.nordadex.beautyplusvideo.cloud.inpainting.InpaintingHttpRequests
import com.nordadex.beautyplusvideo.cloud.inpainting.InpaintingRequests
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Sends one GET to pollingUrl and returns the error code, message and raw body; msgId is empty and
 * downloadUrl null here.
 */
suspend fun ImagePassByEraserClient.polling(): PollingResult {

    val request = InpaintingRequests.createRequest(pollingUrl).apply {
        parameter("api_key", apiKey)
        parameter("api_secret", apiSecret)
        // Ktor's parameter adds nothing when the value is null, so no msg_id appears in the query
        // string.
        parameter("msg_id", null)
    }

    val response = InpaintingHttpRequests.createStatement(request, HttpMethod.Get, request, httpClient).execute()

    // Throws a SerializationException if the reply is not a JSON object.
    val body = Json.decodeFromString(JsonObject.serializer(), response.body<String>())

    // getValue throws if error_code is absent, and .int throws if it is not an integer literal.
    val errorCode = body.getValue("error_code").jsonPrimitive.int
    val errorMsg = body.getValue("error_msg").jsonPrimitive.content

    // Both an absent key and an explicit JSON null end up as Kotlin null here.
    val mediaInfoList = body["media_info_list"].takeIf { it !is JsonNull }?.jsonArray

    val mediaInfo = mediaInfoList?.getOrNull(0)?.jsonObject

    // body is re-encoded from the parsed object, so its whitespace and formatting can differ from
    // the text that was received.
    return PollingResult(
        errorCode = errorCode,
        errorMsg = errorMsg,
        msgId = "", // PollingResult holds no null id: this poll names none
        downloadUrl = null,
        body = body.toString()
    )
}
