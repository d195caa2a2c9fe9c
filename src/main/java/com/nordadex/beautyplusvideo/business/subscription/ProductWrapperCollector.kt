/*
 * Wraps each emitted product in a ProductWrapper whose second argument is 0L, and passes null
 * through as null.
 */
package com.nordadex.beautyplusvideo.business.subscription

import billing.SubscriptionProduct
import kotlinx.coroutines.flow.FlowCollector

class ProductWrapperCollector<T>(private val downstream: FlowCollector<ProductWrapper?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value must be a SubscriptionProduct or null. Anything else throws
        // ClassCastException.
        val product = value as SubscriptionProduct?
        val wrapper = if (product != null) {
            ProductWrapper(product, 0L)
        } else {
            null
        }
        downstream.emit(wrapper)
    }
}
