/*
 * Stateless callback that gives a JSON object builder the key "rsp_media_type" with the value
 * "url" through r0.
 */
package com.nordadex.kmp.enhance

import com.google.android.gms.internal.play_billing.r0
import kotlinx.serialization.json.JsonObjectBuilder

internal object ResponseMediaTypeObject : Function1<JsonObjectBuilder, Unit> {
    override operator fun invoke(jsonObject: JsonObjectBuilder) {
        r0.f(jsonObject, "rsp_media_type", "url")
    }
}
