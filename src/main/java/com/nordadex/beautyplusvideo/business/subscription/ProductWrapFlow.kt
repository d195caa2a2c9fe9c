/*
 * Maps an upstream flow of optional subscription products into optional ProductWrapper values
 * through a new ProductWrapCollector per collect call.
 */
package com.nordadex.beautyplusvideo.business.subscription

import billing.SubscriptionProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductWrapFlow(
    private val upstream: Flow<SubscriptionProduct?>
) : Flow<ProductWrapper?> {
    override suspend fun collect(collector: FlowCollector<ProductWrapper?>) {
        upstream.collect(ProductWrapCollector(collector))
    }
}
