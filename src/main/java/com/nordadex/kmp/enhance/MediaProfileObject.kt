/*
 * Gives a JSON object builder the media profile keys through r0: "media_data_type" as "url", an
 * optional "hd_mode", and "more_face" as 1.
 */
package com.nordadex.kmp.enhance

import com.google.android.gms.internal.play_billing.r0
import kotlinx.serialization.json.JsonObjectBuilder

internal class MediaProfileObject(private val hdMode: Int?) : Function1<JsonObjectBuilder, Unit> {
    override operator fun invoke(jsonObject: JsonObjectBuilder) {
        r0.f(jsonObject, "media_data_type", "url")
        // A null hdMode leaves out the "hd_mode" key altogether.
        hdMode?.let { r0.e(jsonObject, "hd_mode", it) }
        r0.e(jsonObject, "more_face", 1)
    }
}
