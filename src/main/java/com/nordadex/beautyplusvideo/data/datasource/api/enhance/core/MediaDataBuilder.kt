/*
 * Runs as a builder block on a JsonObjectBuilder. It always passes the media_data_type key with
 * the value url, and it makes the hd_mode call only when hdMode is not null.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

import com.google.android.gms.internal.play_billing.r0
import kotlinx.serialization.json.JsonObjectBuilder

internal class MediaDataBuilder(
    private val hdMode: Int?
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(putJsonObject: JsonObjectBuilder) {
        r0.f(putJsonObject, "media_data_type", "url")
        hdMode?.let {
            r0.e(putJsonObject, "hd_mode", it)
        }
    }
}
