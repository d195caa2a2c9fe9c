/*
 * Passes the builder to r0 twice: first with key "media_data" and the image URL, then with key
 * "media_profiles" and MediaProfilesBuilder.
 */
package com.nordadex.kmp.enhance

import com.google.android.gms.internal.play_billing.r0
import kotlinx.serialization.json.JsonObjectBuilder

internal class MediaDataBuilder(private val imageUrl: String) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        r0.f(builder, "media_data", imageUrl)
        r0.h(builder, "media_profiles", MediaProfilesBuilder)
    }
}
