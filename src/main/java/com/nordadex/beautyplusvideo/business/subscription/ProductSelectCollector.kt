/*
 * Chooses, from each emitted subscription map, the product whose id matches the one expected for
 * the region reported by SubscriptionStateHolder, and emits it or null. Region checks run in
 * order: isJPorUs, then isIndia, otherwise a default id.
 */
package com.nordadex.beautyplusvideo.business.subscription

import billing.SubscriptionProduct
import kotlinx.coroutines.flow.FlowCollector

class ProductSelectCollector(
    private val downstream: FlowCollector<SubscriptionProduct?>,
    private val holder: SubscriptionStateHolder
) : FlowCollector<HashMap<*, SubscriptionProduct>> {
    override suspend fun emit(value: HashMap<*, SubscriptionProduct>) {
        val product = if (value.isEmpty()) {
            null
        } else {
            findMatch(value = value.values)
        }

        downstream.emit(product)
    }

    /**
     * Returns the first product in iteration order whose id matches; the expected id is recomputed
     * for every element, so the holder is queried on each iteration.
     */
    private suspend fun findMatch(value: MutableCollection<SubscriptionProduct>): SubscriptionProduct? {
        value.forEach {
            // The expected yearly product id depends on the user's region
            val expectProductId = when {
                holder.isJPorUs() -> {
                    "vmake.subs.month12.func00.lev00.ver1"
                }

                holder.isIndia() -> {
                    "vm.subs.month12.func00.lev00.india.ver0"
                }

                else -> {
                    "smartvideo.subs.month12.func00.lev0.ver3"
                }
            }

            // Returning here ends the search, so later products with the same id are ignored.
            if (it.productId == expectProductId) return it
        }

        return null
    }
}
