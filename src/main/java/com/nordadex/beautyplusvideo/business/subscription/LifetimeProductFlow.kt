/*
 * Adapts an upstream flow of product maps so each collect call starts upstream afresh and receives
 * one optional lifetime product per map.
 */
package com.nordadex.beautyplusvideo.business.subscription

import billing.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LifetimeProductFlow(
    private val upstream: Flow<HashMap<*, Product>>
) : Flow<Product?> {
    override suspend fun collect(collector: FlowCollector<Product?>) {
        upstream.collect(LifetimeProductCollector(collector))
    }
}
