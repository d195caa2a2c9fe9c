/*
 * Wraps a Long flow so that each collector receives values through CoercedLongCollector, which
 * makes every value it collects non-negative.
 */
package com.nordadex.beautyplusvideo.business.subscription

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CoercedLongFlow(private val upstream: Flow<Long>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(CoercedLongCollector(collector))
    }
}
