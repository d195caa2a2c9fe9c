/*
 * Writes rsp_media_type set to url and the overseas flag into a JSON object, for use as a
 * JsonObjectBuilder lambda.
 */
package com.nordadex.kmp.remove.watermark

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

internal class ResponseMediaTypeBuilder(private val overseas: Boolean) : (JsonObjectBuilder) -> Unit {

    override fun invoke(obj: JsonObjectBuilder) {
        // Response media type is url.
        obj.put("rsp_media_type", "url")
        obj.put("overseas", overseas)
    }
}
