/*
 * Appends one JSON object to the array builder and lets RequestMediaDataBlock fill it.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.addJsonObject

/**
 * Adds one media object to the request media array.
 */
internal class RequestMediaArrayBlock(
    private val videoUrl: String,
    private val hdMode: Int?
) : (JsonArrayBuilder) -> Unit {
    override fun invoke(builder: JsonArrayBuilder) {
        builder.addJsonObject {
            // The same video URL and HD mode are passed through unchanged.
            RequestMediaDataBlock(videoUrl, hdMode)(this)
        }
    }
}
