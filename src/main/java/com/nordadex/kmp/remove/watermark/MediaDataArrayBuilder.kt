/*
 * Appends one JSON object to a JSON array. The object holds the video URL as media_data and a
 * media_profiles object that fixes the media data type to MP4.
 */
package com.nordadex.kmp.remove.watermark

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Because it implements the function type, an instance can be passed wherever a JsonArrayBuilder
 * lambda is expected.
 */
internal class MediaDataArrayBuilder(private val videoUrl: String) : (JsonArrayBuilder) -> Unit {

    override fun invoke(array: JsonArrayBuilder) {
        array.addJsonObject {
            // Video url.
            put("media_data", videoUrl)
            // Media profiles.
            putJsonObject("media_profiles") {
                // Media data type.
                put("media_data_type", "MP4")
            }
        }
    }
}
