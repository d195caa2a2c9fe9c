/*
 * Narrows an untyped flow to RequestState values: each collection forwards only items of that type
 * from the upstream and drops everything else.
 */
package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.kmp.networking.request.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class RequestStateFilter(private val upstream: Flow<*>) : Flow<RequestState> {
    override suspend fun collect(collector: FlowCollector<RequestState>) {
        upstream.collect {
            if (it is RequestState) {
                collector.emit(it)
            }
        }
    }
}
