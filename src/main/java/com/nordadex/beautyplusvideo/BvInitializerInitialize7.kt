/*
 * Sets connect, read and write timeouts to the same value.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.http.HttpTimeouts

internal object BvInitializerInitialize7 : (HttpTimeouts) -> Unit {
    override fun invoke(http: HttpTimeouts) {
        // 10 × 60 × 1000 gives 600,000 ms, which is ten minutes; the Long suffix keeps the product
        // a Long.
        http.connectTimeoutMillis = 10 * 60 * 1000L
        http.readTimeoutMillis = 10 * 60 * 1000L
        http.writeTimeoutMillis = 10 * 60 * 1000L
    }
}
