/*
 * A stateless singleton that sets rsp_media_type to the string url on the given JSON object
 * builder.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/**
 * Response media type hint for the request.
 */
internal object RequestMediaTypeBlock : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("rsp_media_type", "url")
    }
}
