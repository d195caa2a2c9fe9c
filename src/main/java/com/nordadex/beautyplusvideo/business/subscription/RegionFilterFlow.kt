/*
 * Connects an upstream Boolean flow to RegionFilterCollector, so each collect call re-collects
 * upstream and every value passes the region override.
 */
package com.nordadex.beautyplusvideo.business.subscription

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 按地域过滤上游的值。
 */
class RegionFilterFlow(
    private val upstream: Flow<Boolean>,
    private val holder: SubscriptionStateHolder
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(RegionFilterCollector(collector, holder))
    }
}
