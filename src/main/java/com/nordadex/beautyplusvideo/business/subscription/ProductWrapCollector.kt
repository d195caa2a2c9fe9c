/*
 * Wraps each non-null product in a ProductWrapper with 0L as its second argument, and forwards
 * null unchanged.
 */
package com.nordadex.beautyplusvideo.business.subscription

import billing.SubscriptionProduct
import kotlinx.coroutines.flow.FlowCollector

class ProductWrapCollector(
    private val downstream: FlowCollector<ProductWrapper?>
) : FlowCollector<SubscriptionProduct?> {
    override suspend fun emit(value: SubscriptionProduct?) {
        val product = value?.let { ProductWrapper(it, 0L) }
        downstream.emit(product)
    }
}
