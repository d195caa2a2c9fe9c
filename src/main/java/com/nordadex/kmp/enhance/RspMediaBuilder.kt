/*
 * Passes "rsp_media_type" = "url" to r0.f, and passes "ir_mode" to r0.e only when irMode is
 * non-null.
 */
package com.nordadex.kmp.enhance

import com.google.android.gms.internal.play_billing.r0
import kotlinx.serialization.json.JsonObjectBuilder

internal class RspMediaBuilder(private val irMode: Int?) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        r0.f(builder, "rsp_media_type", "url")
        if (irMode != null)
            r0.e(builder, "ir_mode", irMode)
    }
}
