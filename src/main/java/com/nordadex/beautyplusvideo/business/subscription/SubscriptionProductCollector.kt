/*
 * From each emitted product map, picks the product whose ID matches a region-specific monthly SKU
 * and forwards it, or forwards null if none matches.
 */
package com.nordadex.beautyplusvideo.business.subscription

import billing.SubscriptionProduct
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionProductCollector<T>(
    private val downstream: FlowCollector<SubscriptionProduct?>,
    private val holder: SubscriptionStateHolder
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val productMap = value as HashMap<*, *>
        var chosenProduct: SubscriptionProduct? = null
        // Only the map values are checked and the keys are ignored. The first match in iteration
        // order is kept.
        for (values in productMap.values) {
            // Each value must be a SubscriptionProduct, or a ClassCastException is thrown.
            val product = values as SubscriptionProduct
            // isJPorUs takes precedence over isIndia, and any other region uses the default SKU.
            val targetSku = when {
                holder.isJPorUs() -> "vmake.subs.month1.func00.lev00.ver1"
                holder.isIndia() -> "vm.subs.month1.func00.lev00.india.ver0"
                else -> "smartvideo.subs.month1.func00.lev00.ver3"
            }
            if (product.productId == targetSku) {
                chosenProduct = product
                break
            }
        }
        // An empty map, or a map with no match, emits null.
        downstream.emit(chosenProduct)
    }
}
