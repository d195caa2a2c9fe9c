/*
 * Turns each emitted product map into the lifetime product whose id equals a fixed string,
 * forwarding null when the map is empty or nothing matches.
 */
package com.nordadex.beautyplusvideo.business.subscription

import billing.Product
import kotlinx.coroutines.flow.FlowCollector

class LifetimeProductCollector(
    private val downstream: FlowCollector<Product?>
) : FlowCollector<HashMap<*, Product>> {
    override suspend fun emit(value: HashMap<*, Product>) {
        val product = if (value.isEmpty()) {
            null
        } else {
            val values = value.values
            values.find { it.productId == "vmake.subs.lifetime.func00.lev0.ver3" }
        }

        // Emits once per upstream map, so a later map without the product resets downstream to
        // null.
        downstream.emit(product)
    }
}
