/*
 * Sets up the speed request: a JSON content type, a body serialized to a string from the video URL
 * and HD mode, and a callback for upload progress.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Configures [HttpRequestBuilder] for the speed request:
 * JSON body fields and upload progress.
 */
internal class RequestSpeedResponseBlock(
    private val uploadListener: suspend (bytesSentTotal: Long, contentLength: Long) -> Unit,
    private val videoUrl: String,
    private val hdMode: Int?
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(builder: HttpRequestBuilder) {
        builder.contentType(ContentType.Application.Json)
        builder.setBody(
            buildJsonObject {
                put("videoUrl", videoUrl)
                // If hdMode is null, the field is written as JSON null.
                put("hdMode", hdMode)
                // The value is 1 only when hdMode is 3; null or any other mode, such as 2, gives
                // 0.
                put("fixedMoreFace", if (hdMode != null && hdMode == 3) 1 else 0)
            }.toString()
        )
        // The listener receives the bytes sent so far and the total content length.
        builder.onUpload(uploadListener)
    }
}
