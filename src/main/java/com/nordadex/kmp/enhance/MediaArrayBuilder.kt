/*
 * Fills a JSON array builder by passing it to r0.c along with a MediaDataBuilder for the image
 * URL.
 */
package com.nordadex.kmp.enhance

import com.google.android.gms.internal.play_billing.r0
import kotlinx.serialization.json.JsonArrayBuilder

internal class MediaArrayBuilder(private val imageUrl: String) : (JsonArrayBuilder) -> Unit {
    override fun invoke(builder: JsonArrayBuilder) {
        r0.c(builder, MediaDataBuilder(imageUrl))
    }
}
