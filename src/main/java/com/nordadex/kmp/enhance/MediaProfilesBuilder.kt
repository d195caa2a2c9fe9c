/*
 * A stateless object that passes the builder to r0.f with key "media_data_type" and value "url".
 */
package com.nordadex.kmp.enhance

import com.google.android.gms.internal.play_billing.r0
import kotlinx.serialization.json.JsonObjectBuilder

internal object MediaProfilesBuilder : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        r0.f(builder, "media_data_type", "url")
    }
}
