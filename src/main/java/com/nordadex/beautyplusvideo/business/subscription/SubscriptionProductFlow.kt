/*
 * Turns a flow of product maps into a flow of the selected nullable product, giving each
 * downstream collector its own SubscriptionProductCollector, which reads the region from the
 * holder.
 */
package com.nordadex.beautyplusvideo.business.subscription

import billing.SubscriptionProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionProductFlow(
    private val upstream: Flow<HashMap<*, *>>,
    private val holder: SubscriptionStateHolder
) : Flow<SubscriptionProduct?> {
    override suspend fun collect(collector: FlowCollector<SubscriptionProduct?>) {
        upstream.collect(SubscriptionProductCollector(collector, holder))
    }
}
