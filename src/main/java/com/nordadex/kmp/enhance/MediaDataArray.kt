/*
 * Callback over a JSON array builder that passes the builder and a MediaDataObject, built from the
 * video URL and HD mode, to r0.c.
 */
package com.nordadex.kmp.enhance

import com.google.android.gms.internal.play_billing.r0
import kotlinx.serialization.json.JsonArrayBuilder

internal class MediaDataArray(
    private val videoUrl: String,
    private val hdMode: Int?,
) : Function1<JsonArrayBuilder, Unit> {
    override operator fun invoke(jsonArray: JsonArrayBuilder) {
        r0.c(jsonArray, MediaDataObject(videoUrl, hdMode))
    }
}
