/*
 * Turns an upstream flow of subscription maps into a flow of the region-specific product, passing
 * the shared holder to a new ProductSelectCollector on every collect call.
 */
package com.nordadex.beautyplusvideo.business.subscription

import billing.SubscriptionProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductSelectFlow(
    private val upstream: Flow<HashMap<*, SubscriptionProduct>>,
    private val holder: SubscriptionStateHolder
) : Flow<SubscriptionProduct?> {
    override suspend fun collect(collector: FlowCollector<SubscriptionProduct?>) {
        upstream.collect(ProductSelectCollector(collector, holder))
    }
}
