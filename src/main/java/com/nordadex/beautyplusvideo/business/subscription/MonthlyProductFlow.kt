/*
 * Adapts an upstream flow of subscription maps into a flow of one optional product, wrapping the
 * downstream collector in a new MonthlyProductCollector per collect call.
 */
package com.nordadex.beautyplusvideo.business.subscription

import billing.SubscriptionProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MonthlyProductFlow(
    private val upstream: Flow<HashMap<*, SubscriptionProduct>>
) : Flow<SubscriptionProduct?> {
    override suspend fun collect(collector: FlowCollector<SubscriptionProduct?>) {
        upstream.collect(MonthlyProductCollector(collector))
    }
}
