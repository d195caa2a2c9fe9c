/*
 * Fills a media object with the video URL under media_data and a media_profiles array that
 * MediaProfilesBlock builds from the HD mode.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Nested media object: URL and media profiles.
 */
internal class RequestMediaDataBlock(
    private val videoUrl: String,
    private val hdMode: Int?
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("media_data", videoUrl)
        // The array is created even when hdMode is null.
        builder.putJsonArray("media_profiles") {
            MediaProfilesBlock(hdMode)(this)
        }
    }
}
