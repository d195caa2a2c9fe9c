/*
 * Callback that gives a JSON object builder the key "media_data" with the video URL through r0,
 * then "media_profiles" with a MediaProfileObject carrying the HD mode.
 */
package com.nordadex.kmp.enhance

import com.google.android.gms.internal.play_billing.r0
import kotlinx.serialization.json.JsonObjectBuilder

internal class MediaDataObject(
    private val videoUrl: String,
    private val hdMode: Int?,
) : Function1<JsonObjectBuilder, Unit> {
    override operator fun invoke(jsonObject: JsonObjectBuilder) {
        r0.f(jsonObject, "media_data", videoUrl)
        r0.h(jsonObject, "media_profiles", MediaProfileObject(hdMode))
    }
}
