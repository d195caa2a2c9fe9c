/*
 * Maps a flow of nullable products to nullable ProductWrapper values by routing the upstream
 * through ProductWrapperCollector for each downstream collector.
 */
package com.nordadex.beautyplusvideo.business.subscription

import billing.SubscriptionProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductWrapperFlow(private val upstream: Flow<SubscriptionProduct?>) : Flow<ProductWrapper?> {
    override suspend fun collect(collector: FlowCollector<ProductWrapper?>) {
        upstream.collect(ProductWrapperCollector(collector))
    }
}
